/*
 * A console runner rather than an assertion test. start writes every setting the app reads into
 * the default preferences and commits it before any activity is built. It then builds the chosen
 * activity, idles so background loads can land, closes the servers and prints the screen through
 * show. With start.click it prints the screen a second time, and when a pin run has finished its
 * activity, it prints a freshly built HomeActivity too. print walks the visible views depth first,
 * two spaces per level, and writes each view's class, resource id name and text.
 */
package dralalio.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import dralalio.launcher.stubserver.WallpaperCollectionServer;
import java.nio.file.Path;
import org.robolectric.RuntimeEnvironment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import dralalio.launcher.shortcut.PinRequests;

/**
 * The README's start command: starts an activity of the app under Robolectric (the home activity unless
 * -Dstart.activity names another, with -Dstart.extras=key=value,... as string extras) and prints what the
 * screen shows: each visible view with its id and text, then any dialog on top. -Dstart.pin=shortcut|widget
 * starts AddItemActivity with a pin request of a sample item; -Dstart.click=id presses that view and prints again
 * (and the home screen, when that ended the pin).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = dralalio.launcher.shortcut.PinningLauncherApps.class)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // The wallpaper collection's stand-in server, and the base-URL setting pointed at it.
        WallpaperCollectionServer server = new WallpaperCollectionServer(Path.of("stubs/wallpaper-collection").toAbsolutePath());
        // The wallpaper base URL is stored under the literal key wallpapers_base_url.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("wallpapers_base_url", server.baseUrl()).commit();
        // The app backend's stand-in (external checkout) and its base-URL setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("backend_base_url", new dralalio.launcher.stubserver.BackendServer().baseUrl()).commit();
        // The device: a calendar with an event in an hour (readable), a position, the weather backend's
        // stand-in; -Dstart.prefs=key=true,... sets the user's boolean settings (such as WEATHER_ENABLED).
        android.app.Application application = RuntimeEnvironment.getApplication();
        // Reading the calendar needs both the granted permission and a provider registered under
        // CalendarContract's authority.
        org.robolectric.Shadows.shadowOf(application).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(app.core.CalendarPermissionTest.Calendar.class, android.provider.CalendarContract.AUTHORITY);
        android.location.LocationManager locations = application.getSystemService(android.location.LocationManager.class);
        org.robolectric.Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.FUSED_PROVIDER, true);
        // The fused provider is enabled and given one fix at 48.2, 16.37, stamped with the current
        // wall-clock and elapsed-realtime times.
        android.location.Location here = new android.location.Location(android.location.LocationManager.FUSED_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.37);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        org.robolectric.Shadows.shadowOf(locations).simulateLocation(here);
        dralalio.launcher.stubserver.WeatherServer weather = new dralalio.launcher.stubserver.WeatherServer(Path.of("stubs/weather/forecast.json"));
        android.content.SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString(app.core.WeatherRepository.BASE_URL_KEY, weather.baseUrl());
        // Each comma-separated key=value becomes a boolean under dralalio.launcher.key. followed
        // by the key. For example, WEATHER_ENABLED=true stores true under
        // dralalio.launcher.key.WEATHER_ENABLED. Pieces without an = after at least one character
        // are skipped, and any value other than true, in any case, gives false.
        for (String pair : System.getProperty("start.prefs", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) settings.putBoolean("dralalio.launcher.key." + pair.substring(0, eq).trim(), Boolean.parseBoolean(pair.substring(eq + 1).trim()));
        }
        // One commit writes the weather URL and all the booleans together.
        settings.commit();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "dralalio.launcher.ui.HomeActivity");
        String extras = System.getProperty("start.extras", "");
        // Parses string extras the same way, with keys and values trimmed. A value may contain =,
        // since only the first one splits.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        String pin = System.getProperty("start.pin", "");
        // A pin request replaces the whole intent, dropping the extras parsed above, and its
        // component becomes the activity. widget selects the sample widget, and any other value
        // selects the sample shortcut.
        if (!pin.isEmpty()) {
            PinRequests pins = new PinRequests();
            intent = PinRequests.intent(application, pin.equals("widget") ? pins.sampleWidget(application) : pins.sampleShortcut(application));
            name = intent.getComponent().getClassName();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Sixty rounds of idling with 50 ms sleeps, about three seconds.
        for (int i = 0; i < 60; i++) { // lets background loads (the wallpaper manifest, the weather) arrive
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        // The servers close only after the loads have had their time, and before anything is
        // printed.
        server.close();
        weather.close();
        Activity activity = controller.get();
        show(activity, name);
        String click = System.getProperty("start.click", "");
        if (!click.isEmpty()) {
            // The id is looked up by its name among the resources of the activity's package.
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            // A hundred rounds of 10 ms let the work of the click settle before the second print.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("== after clicking " + click);
            show(activity, name);
            // Only a pin run whose activity is finishing builds and prints a new HomeActivity.
            if (!pin.isEmpty() && activity.isFinishing()) { // back on the home screen
                Activity home = Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity.class).setup().get();
                ShadowLooper.idleMainLooper();
                show(home, "dralalio.launcher.ui.HomeActivity");
            }
        }
    }

    private static void show(Activity activity, String name) {
        System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), 1);
        // Only the most recent dialog is checked, and it is printed only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), 1);
        }
    }

    private static void print(View view, int depth) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry, such as generated ones, throw here, so the raw
                // number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        // Only text that is not empty is quoted.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
