/*
 * Tests app widgets on the home page through the container's WidgetManager and the one tile in its
 * slot. provider builds a HomeActivity, installs a test provider in Robolectric's
 * AppWidgetManager, and makes the host hand out id 7 next. holder puts a WidgetHolder that follows
 * the slot's changes into that activity. The tests cover binding a picked widget, host listening
 * shared through a RefCounter, a refused bind, and rebinding a restored widget under a new id.
 * They also cover the placeholder shown while the host is not listening, and the removal of a
 * restored widget whose provider is gone.
 */
package dralalio.launcher.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.Process
import android.widget.FrameLayout
import app.core.ComponentKey
import app.core.CrashReporter
import app.core.DataHost
import app.core.HolderArgs
import app.core.ItemContext
import app.core.PlaceholderView
import app.core.RefCounter
import app.core.WidgetData
import app.core.WidgetHolder
import app.core.WidgetTile
import app.core.WidgetView
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAppWidgetHost
import org.robolectric.shadow.api.Shadow

/** App widgets on the home page, from the home activity and the container's widget manager. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * These are getters, so each read goes to the current Koin container.
     */
    private val manager get() = GlobalContext.get().get<WidgetManager>()
    private val reporter get() = GlobalContext.get().get<CrashReporter>()

    /** An installed provider "Clock" of this app; [allowed]: the launcher may bind it without asking. */
    private fun provider(allowed: Boolean): AppWidgetProviderInfo {
        val info = AppWidgetProviderInfo()
        // Also builds the home activity that the other helpers use, so each test calls provider
        // first.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        info.provider = ComponentName(home.get(), "dralalio.launcher.TestWidget")
        info.providerInfo = ActivityInfo().apply {
            packageName = info.provider.packageName
            name = info.provider.className
            applicationInfo = home.get().applicationInfo
            nonLocalizedLabel = "Clock"
        }
        info.minWidth = 40
        info.minHeight = 100
        val widgets = shadowOf(AppWidgetManager.getInstance(home.get()))
        widgets.addInstalledProvider(info)
        // Registered both in general and for this user profile, so lookups by profile also find
        // it.
        widgets.addInstalledProvidersForProfile(Process.myUserHandle(), info)
        widgets.setAllowedToBindAppWidgets(allowed)
        // The host allocates id 7 next, the id the tests expect on tiles and views.
        allocateNext(7)
        return info
    }

    /**
     * Reaches the Robolectric shadow of the manager's host to fix the next allocated id.
     */
    private fun allocateNext(id: Int) = Shadow.extract<ShadowAppWidgetHost>(manager.appWidgetHost).setAppWidgetIdToAllocate(id)

    private fun payload() = GlobalContext.get().get<DataHost.Payload>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun widgetList() = GlobalContext.get().get<Widget>()

    /** A tile holder on the home screen, following the slot. */
    private fun holder(): WidgetHolder {
        val frame = FrameLayout(home.get())
        // The frame becomes the activity's 800x600 content, so views added to it are attached to
        // the window.
        home.get().setContentView(frame, FrameLayout.LayoutParams(800, 600))
        // The holder follows the slot's changes and rebuilds its view when the tile changes.
        // Idling lets it take the current state.
        val holder = WidgetHolder(ItemContext(home.get()), frame, HolderArgs(manager.slot.changes, MainScope()))
        idle()
        return holder
    }

    @Test
    fun pickedWidgetIsBoundAndShownInItsTile() {
        val info = provider(allowed = true)
        val holder = holder()
        // Binding is allowed, so pick allocates id 7, binds it and sets the tile, and the holder
        // then shows a live WidgetView.
        widgetList().pick(info, MainScope())
        idle()
        val tile = manager.slot.current()!!
        assertEquals(7, tile.appWidgetId)
        assertEquals(info.provider, manager.appWidgetManager.getAppWidgetInfo(7).provider)
        val view = holder.container.getChildAt(0) as WidgetView
        assertFalse(view is PlaceholderView)
        assertEquals(7, view.appWidgetId)
        assertEquals(tile, view.getWidgetItemInfo())
        // The widget list has the provider under its app, and opens that group for the slot's widget.
        val app = ComponentKey(info.provider.packageName, Process.myUserHandle())
        assertEquals(listOf(info), widgetList().groups()[app])
        assertEquals(app, widgetList().selectedKey)
    }

    @Test
    fun hostsOfOneCounterStopTheSystemHostWithTheLastOne() {
        // Both hosts share one counter, and the system host keeps listening until the last of them
        // stops.
        val counter = RefCounter()
        val first = WidgetHost(RuntimeEnvironment.getApplication(), counter)
        val second = WidgetHost(RuntimeEnvironment.getApplication(), counter)
        first.setListening(true)
        second.setListening(true)
        first.setListening(false)
        // After one of two hosts stops, the counter is still above zero, so the system host is
        // still listening.
        assertTrue(Shadow.extract<ShadowAppWidgetHost>(first).isListening)
        second.setListening(false)
        assertEquals(0, counter.value)
        // With the counter already at 0, stopping once more throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { first.stopListening() }
    }

    @Test
    fun refusedBindIsReportedAndLeavesNoTile() {
        // Binding is not allowed, so pick starts the system bind activity for a result, carrying
        // id 7.
        val info = provider(allowed = false)
        widgetList().pick(info, MainScope())
        idle()
        val asked = shadowOf(home.get()).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, asked.intent.action)
        assertEquals(7, asked.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The user cancels the bind, so the failure is reported as WidgetCreationException and the
        // slot ends up empty.
        shadowOf(home.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(reporter.reported.last() is WidgetManager.WidgetCreationException)
        assertNull(manager.slot.current())
    }

    @Test
    fun restoredWidgetIsBoundUnderTheNewIdItGets() {
        val info = provider(allowed = true)
        val holder = holder()
        // Restored with the provider pending (flag 1): its old id 3 means nothing on this device.
        manager.slot.set(WidgetTile(WidgetData(info.provider.packageName, 3, info.provider.className, 0, 0, false,
            "Clock", "", 100, 50, 0, 1), payload()))
        idle()
        val tile = manager.slot.current()!!
        assertEquals(7, tile.appWidgetId)
        // Once bound under id 7, the tile no longer carries the pending flag.
        assertEquals(0, tile.flags2)
        assertEquals(info.provider, manager.appWidgetManager.getAppWidgetInfo(7).provider)
        assertEquals(7, (holder.container.getChildAt(0) as WidgetView).appWidgetId)
    }

    @Test
    fun placeholderWaitsForListeningAndRestoredWidgetWithoutProviderIsRemoved() {
        val info = provider(allowed = true)
        // Pausing and stopping the activity stops the host listening, so a picked widget shows as
        // a PlaceholderView until the activity starts again.
        home.pause().stop()
        val holder = holder()
        widgetList().pick(info, MainScope())
        idle()
        assertTrue(holder.container.getChildAt(0) is PlaceholderView)
        // Starting the activity again resumes listening, and the placeholder is replaced by the
        // live widget view.
        home.start()
        idle()
        val view = holder.container.getChildAt(0) as WidgetView
        assertFalse(view is PlaceholderView)

        // A restored tile whose package is not installed cannot be rebound, so the slot is
        // emptied.
        manager.slot.set(WidgetTile(WidgetData("gone.app", 9, "gone.app.Widget", 0, 0, false, "Gone", "", 100, 50, 0, 1), payload()))
        idle()
        assertNull(manager.slot.current())
    }
}
