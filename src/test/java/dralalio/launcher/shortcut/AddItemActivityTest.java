/*
 * Exercises AddItemActivity with pin requests. Each test makes a LauncherApps.PinItemRequest with
 * PinRequests, starts the activity with the intent PinRequests.intent builds, and then presses the
 * dialog's positive button or dismisses the dialog. Database, WidgetManager and CrashReporter are
 * taken from ComponentResolver scopes to check what was stored, bound or reported. Results that
 * finish off the main thread are awaited with waitFor, which mixes real sleeps with main-looper
 * time.
 */
package dralalio.launcher.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.CrashReporter;
import app.core.ShortcutRow;
import dralalio.launcher.R;
import dralalio.launcher.savesystem.Database;
import android.view.ViewGroup;
import app.core.WidgetView;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.widget.WidgetManager;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetHost;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh PinRequests per test; after OK on a widget request its acceptedOptions is read for
     * the bound widget id.
     */
    private final PinRequests pins = new PinRequests();

    private AddItemActivity start(Intent intent) {
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class, intent).setup().get();
        // Idling after setup runs work posted during creation, so the dialog's views are filled
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep plus 50 ms of looper time, so background threads and
        // posted main-thread work can both progress. The final assert fails the test if the
        // condition never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void shortcutRequestShowsLabelAndIconAndOkStoresItPinned() throws Exception {
        LauncherApps.PinItemRequest request = pins.sampleShortcut(context);
        AddItemActivity activity = start(PinRequests.intent(context, request));
        TextView label = activity.getRootView().findViewById(R.id.content_text_view);
        assertEquals("Compose", label.getText().toString());
        ImageView icon = activity.getRootView().findViewById(R.id.icon_image_view);
        // The icon is set later, so the test waits for a drawable instead of reading it at once.
        waitFor(() -> icon.getDrawable() != null);

        activity.getRootView().findViewById(R.id.dialog_positive_button).performClick();
        Database database = (Database) ComponentResolver.scopeOf(activity).get(null, ClassRefs.of(Database.class), null);
        // The row is inserted after the click returns, so findAll is polled until it is no longer
        // empty.
        waitFor(() -> !database.shortcutDao().findAll().isEmpty());
        List<ShortcutRow> rows = database.shortcutDao().findAll();
        assertEquals("compose", rows.get(0).shortcutId);
        assertEquals("Compose", rows.get(0).label);
        // Accepting a PinItemRequest uses it up, so after OK it is no longer valid.
        assertFalse(request.isValid());
        waitFor(activity::isFinishing);
    }

    @Test
    public void dismissingTheDialogFinishes() {
        LauncherApps.PinItemRequest request = pins.sampleShortcut(context);
        AddItemActivity activity = start(PinRequests.intent(context, request));
        activity.getDialogHolder().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Dismissing finishes the activity without accepting, so the request stays valid.
        assertTrue(request.isValid());
    }

    @Test
    public void widgetRequestShowsPreviewAndOkBindsIt() throws Exception {
        LauncherApps.PinItemRequest request = pins.sampleWidget(context);
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        AddItemActivity activity = start(PinRequests.intent(context, request));
        ImageView preview = activity.getRootView().findViewById(R.id.icon_image_view);
        waitFor(() -> preview.getDrawable() != null);
        assertEquals("Clock", ((TextView) activity.getRootView().findViewById(R.id.content_text_view)).getText().toString());

        activity.getRootView().findViewById(R.id.dialog_positive_button).performClick();
        waitFor(() -> activity.widgetAdded);
        assertNotNull(pins.acceptedOptions);
        // The bound id must resolve in AppWidgetManager to the same provider the request offered.
        int id = pins.acceptedOptions.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        assertEquals(request.getAppWidgetProviderInfo(context).provider, widgets.getAppWidgetInfo(id).provider);
        assertTrue(activity.isFinishing());
    }

    private WidgetManager manager() {
        // The application context is cast to ComponentCallbacks so the lookup uses the
        // application's scope rather than an activity's.
        return (WidgetManager) ComponentResolver.scopeOf((android.content.ComponentCallbacks) context).get(null, ClassRefs.of(WidgetManager.class), null);
    }

    /** Pins the sample widget as another app does (its new id [id]; binding it [allowed]) and presses OK. */
    private AddItemActivity pinWidget(int id, boolean allowed) throws Exception {
        LauncherApps.PinItemRequest request = pins.sampleWidget(context);
        // The shadow's bind permission decides whether binding succeeds, and the host's next
        // allocated id is fixed, so each test knows which id to expect.
        shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(allowed);
        ((ShadowAppWidgetHost) Shadow.extract(manager().appWidgetHost)).setAppWidgetIdToAllocate(id);
        AddItemActivity activity = start(PinRequests.intent(context, request));
        activity.getRootView().findViewById(R.id.dialog_positive_button).performClick();
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void pinnedWidgetShowsOnTheHomePageAndTheNextReplacesIt() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home is stopped while the widget is pinned, so the tile is only checked once home has
        // started and resumed again.
        home.pause().stop();
        pinWidget(7, true);
        home.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tile = home.get().findViewById(R.id.home_widget);
        assertEquals(7, ((WidgetView) tile.getChildAt(0)).getAppWidgetId());

        // After pin 7 the host tracks a view for 7. Pinning 8 with home in front replaces the
        // tile's widget and drops 7's view, so the home tile holds a single pinned widget.
        assertNotNull(manager().appWidgetHost.widgetViews.get(7));
        pinWidget(8, true);
        shadowOf(Looper.getMainLooper()).idle();
        tile = home.get().findViewById(R.id.home_widget);
        assertEquals(8, ((WidgetView) tile.getChildAt(0)).getAppWidgetId());
        assertNull(manager().appWidgetHost.widgetViews.get(7));
    }

    @Test
    public void refusedWidgetBindIsReportedAndFinishes() throws Exception {
        CrashReporter reporter = (CrashReporter) ComponentResolver.scopeOf((android.content.ComponentCallbacks) context)
                .get(null, ClassRefs.of(CrashReporter.class), null);
        AddItemActivity activity = pinWidget(7, false);
        assertFalse(activity.widgetAdded);
        // With binding refused, widgetAdded stays false and the newest report is a
        // WidgetCreationException, even though pinWidget saw the activity finish.
        assertTrue(reporter.reported.get(reporter.reported.size() - 1) instanceof WidgetManager.WidgetCreationException);
    }

    @Test
    public void missingOrOtherRequestIsReportedAndFinishes() {
        CrashReporter reporter = (CrashReporter) ComponentResolver.scopeOf((android.content.ComponentCallbacks) context)
                .get(null, ClassRefs.of(CrashReporter.class), null);
        // An intent with no pin request makes the activity finish and report a message naming the
        // null request; reported.get(0) expects that to be the reporter's first report.
        AddItemActivity activity = start(new Intent().setClassName(context, AddItemActivity.class.getName()));
        assertTrue(activity.isFinishing());
        assertEquals("Pin item request null", reporter.reported.get(0).getMessage());
    }
}
