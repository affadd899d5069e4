/*
 * Runs WallpaperCollectionActivity against a local WallpaperCollectionServer that serves
 * stubs/wallpaper-collection. The app is pointed at it through the "wallpapers_base_url"
 * preference. Each test gets a fresh server before it and closes it after. The tests cover the
 * list of three served wallpapers, opening a preview and closing it with back, setting the
 * wallpaper from either button, and the error toast when the server is down. waitFor polls with
 * real sleeps while running the main looper, so work on other threads has time to finish and its
 * posted callbacks run.
 */
package dralalio.launcher.theming.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;
import coil.Coil;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import android.view.View;
import java.time.Duration;
import android.preference.PreferenceManager;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.stubserver.WallpaperCollectionServer;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCollectionActivityTest {
    private WallpaperCollectionServer server;

    @Before
    public void startServer() throws Exception {
        // The stub folder is resolved against the working directory of the test run.
        server = new WallpaperCollectionServer(Path.of("stubs/wallpaper-collection").toAbsolutePath());
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void pointAt(String url) {
        // commit writes synchronously, so an activity built right after reads the new URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("wallpapers_base_url", url).commit();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 100 times, 50 ms apart, for about 5 seconds in all. The final assertTrue
        // fails the test if the condition still does not hold.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void theListShowsTheServedWallpapers() throws Exception {
        pointAt(server.baseUrl());
        WallpaperCollectionActivity activity = Robolectric.buildActivity(WallpaperCollectionActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        // Measuring and laying the list out at 1080x1920 makes the RecyclerView create its rows,
        // so getChildAt(1), the second wallpaper, exists.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        TextView label = activity.recyclerView.getChildAt(1).findViewById(R.id.wallpaper_label);
        assertEquals("Lake", label.getText().toString());
        // Once its thumbnail has loaded, the label takes its colours from it.
        waitFor(() -> label.getBackgroundTintList() != null);
    }

    /** Opens the collection as a user does: Settings, then its Wallpapers row. */
    private static WallpaperCollectionActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.list.measure(0, 0);
        // A 4000-pixel-tall layout creates every settings row as a child, including the Wallpapers
        // row.
        settings.list.layout(0, 0, 480, 4000);
        for (int i = 0; i < settings.list.getChildCount(); i++) {
            View row = settings.list.getChildAt(i);
            // Clicks each row whose title is "Wallpapers".
            if (((TextView) row.findViewById(android.R.id.title)).getText().toString().equals("Wallpapers")) row.performClick();
        }
        // Robolectric only records the started intent. The collection activity is built from that
        // intent so it gets whatever the settings screen put in it.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperCollectionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperCollectionActivity.class, started).setup().get();
    }

    private static WallpaperCollectionActivity openAndTapSecond(String url) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("wallpapers_base_url", url).commit();
        WallpaperCollectionActivity activity = openFromSettings();
        waitFor(() -> activity.adapter.getItemCount() == 3);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // Taps the second row, the "Lake" wallpaper.
        activity.recyclerView.getChildAt(1).performClick();
        return activity;
    }

    @Test
    public void tappingAWallpaperOpensItsPreviewAndBackClosesIt() throws Exception {
        WallpaperCollectionActivity activity = openAndTapSecond(server.baseUrl());
        assertEquals("Lake", activity.currentWallpaper.name);
        assertEquals(View.VISIBLE, activity.expandedImageView.getVisibility());
        // The full image shows and is kept in memory under its own address, not under its thumbnail's name.
        MemoryCache memory = Coil.imageLoader(activity).getMemoryCache();
        // The preview counts as loaded once the drawable is set and the full image sits in Coil's
        // memory cache under the base URL plus its path.
        waitFor(() -> activity.expandedImageView.getDrawable() != null
                && memory.get(new MemoryCache.Key(activity.getBaseUrl() + activity.currentWallpaper.path, Map.of())) != null);
        // Nothing may be cached under the thumbnail's key for the full image.
        assertNull(memory.get(new MemoryCache.Key(activity.currentWallpaper.thumb, Map.of())));
        assertTrue(activity.backCallback.isEnabled());
        // The back callback is enabled while the preview shows. Pressing back closes the preview
        // instead of finishing the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Moves the main looper's clock on by one second, so delayed work posted by closing the
        // preview runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, activity.expandedImageView.getVisibility());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void thePreviewShowsBothButtonsAndEachSetsTheServedImageAsWallpaper() throws Exception {
        // Each round opens a fresh activity and presses one of the two buttons.
        for (int button : new int[] {R.id.large_fab, R.id.small_fab}) {
            WallpaperCollectionActivity activity = openAndTapSecond(server.baseUrl());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, activity.largeFab.getVisibility());
            assertEquals(View.VISIBLE, activity.smallFab.getVisibility());
            DiskCache cache = Coil.imageLoader(activity).getDiskCache();
            // Waits until the full image is in Coil's disk cache under its path before the button
            // is pressed.
            waitFor(() -> cache.get(activity.currentWallpaper.path) != null);
            WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
            // Setting a wallpaper raises the system wallpaper id, so the id is compared before and
            // after the activity finishes.
            int before = wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            activity.findViewById(button).performClick();
            waitFor(activity::isFinishing);
            assertTrue(wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM) > before);
            assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    @Test
    public void openedFromSettingsWithTheServerUnreachableItShowsTheErrorAndCloses() throws Exception {
        String url = server.baseUrl();
        // The server is closed before the activity opens, so the stored URL reaches nothing and
        // loading fails.
        server.close();
        pointAt(url);
        WallpaperCollectionActivity activity = openFromSettings();
        waitFor(activity::isFinishing);
        // The failure shows the wallpapers_load_failed toast, and the activity finishes.
        assertEquals(activity.getString(R.string.wallpapers_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
