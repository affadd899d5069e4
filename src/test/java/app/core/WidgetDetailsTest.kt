/*
 * Drives HomeActivity under Robolectric through a widget's details dialog. pickFromPopup installs
 * Clock widget providers on the shadow AppWidgetManager, starts home, fixes the next host widget
 * id and picks the widget from the app's long-press popup. details then long-presses the resulting
 * tile and clicks a named row of its dialog. The tests follow the slot of the Koin-provided
 * WidgetManager and the home page fragment's lastState through replacing the clock, resizing,
 * replacing the widget, removing it and a refused bind. Every step drains the main looper with
 * idle or await, because the UI posts its work there.
 */
package app.core

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.WidgetManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppWidgetHost

/** A widget picked from its app's popup on the home page, then long-pressed: its details dialog's actions. */
@RunWith(RobolectricTestRunner::class)
class WidgetDetailsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: HomeActivity
    private val manager get() = GlobalContext.get().get<WidgetManager>()

    /**
     * Runs the tasks queued on the paused main looper, so posted UI work finishes before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(done: () -> Boolean) {
        // Polls up to 200 times, sleeping 10 ms between tries (about two seconds in all), and
        // idles the looper each time so work handed back from other threads gets run. It returns
        // at the first true result.
        repeat(200) { idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /** The row with [text] of the list [id] on screen, laid out. */
    private fun row(id: Int, text: String): View {
        var list: ViewGroup? = null
        await { list = home.findViewById(id); list != null }
        // Measuring with unspecified specs and laying out in a 1000 by 5000 box gives the rows
        // their places before the search; first throws if no TextView row carries the text.
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1000, 5000)
        return (0 until list!!.childCount).map { list!!.getChildAt(it) }.first { (it as? TextView)?.text?.toString() == text }
    }

    /** Starts home with the app Clock and its provider "Clock widget" ([allowed]: bound without asking) and picks it from the app's popup. */
    private fun pickFromPopup(allowed: Boolean, vararg more: String) {
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        // Each label, with Clock widget first, becomes a provider in package app.clock whose class
        // name ends in the label and whose display label is the label.
        for (label in listOf("Clock widget", *more)) {
            val widget = AppWidgetProviderInfo().apply {
                provider = ComponentName("app.clock", "app.clock.$label")
                providerInfo = ActivityInfo().apply {
                    packageName = "app.clock"; name = provider.className; applicationInfo = ApplicationInfo(); nonLocalizedLabel = label
                }
            }
            shadowOf(AppWidgetManager.getInstance(app)).apply {
                addInstalledProvider(widget)
                addInstalledProvidersForProfile(Process.myUserHandle(), widget)
                // When false, the shadow reports that binding needs the user's permission, which
                // the refused-bind test answers through ACTION_APPWIDGET_BIND.
                setAllowedToBindAppWidgets(allowed)
            }
        }
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Fixing the id the host allocates next lets the tests assert the tile's appWidgetId, 7
        // here.
        Shadow.extract<ShadowAppWidgetHost>(manager.appWidgetHost).setAppWidgetIdToAllocate(7)
        assertTrue(home.findViewById<View>(R.id.home_app_label).performLongClick())
        row(R.id.popup_list, "Clock widget").performClick()
        idle()
    }

    /** Long-presses the widget's tile and presses [action] in its details dialog. */
    private fun details(action: String) {
        assertTrue(home.findViewById<View>(R.id.home_widget).performLongClick())
        idle()
        assertEquals("Clock widget", home.findViewById<TextView>(R.id.dialog_list_title).text.toString())
        row(R.id.dialog_list, action).performClick()
        idle()
    }

    @Test
    fun pickedWidgetShowsInItsTileAndItsDetailsSwapItWithTheClockResizeAndRemoveIt() {
        pickFromPopup(allowed = true)
        val tile = home.findViewById<ViewGroup>(R.id.home_widget)
        // The tile's first child is the hosted WidgetView, bound to the id allocated in
        // pickFromPopup.
        assertEquals(7, (tile.getChildAt(0) as WidgetView).appWidgetId)
        val page = home.homePage.fragment
        // A widget in its own tile leaves the page title shown; putting it in the clock's place
        // hides the title, and removing the widget shows it again.
        assertTrue(page.lastState!!.showTitle)

        details("Replace clock")
        assertEquals("Show this widget in place of the clock?", home.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Enable", home.findViewById<TextView>(R.id.dialog_positive_button).text.toString())
        home.findViewById<View>(R.id.dialog_positive_button).performClick()
        idle()
        assertFalse(page.lastState!!.showTitle)

        // The value read is minWidthDp. Confirming Move and resize must add 56 to it, so a value
        // of 100 becomes 156.
        val height = manager.slot.current()!!.minWidthDp
        details("Move and resize")
        home.findViewById<View>(R.id.dialog_positive_button).performClick()
        idle()
        assertEquals(height + 56, manager.slot.current()!!.minWidthDp)

        details("Remove widget")
        // Remove widget acts at once with no confirmation: the slot and the tile are both gone.
        assertNull(manager.slot.current())
        assertNull(home.findViewById(R.id.home_widget))
        assertTrue(page.lastState!!.showTitle)
    }

    @Test
    fun widgetInTheClocksPlaceTakesTheClocksHeightUntilTheClockReturns() {
        pickFromPopup(allowed = true)
        details("Replace clock")
        home.findViewById<View>(R.id.dialog_positive_button).performClick()
        idle()
        // In the clock's place the tile takes the page layout's glanceHeight. Pressing Replace
        // clock a second time and confirming returns the height to WRAP_CONTENT.
        assertEquals(home.homePage.fragment.layout.glanceHeight(), home.findViewById<View>(R.id.home_widget).layoutParams.height)

        details("Replace clock")
        home.findViewById<View>(R.id.dialog_positive_button).performClick()
        idle()
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, home.findViewById<View>(R.id.home_widget).layoutParams.height)
    }

    @Test
    fun replaceListsAllWidgetsByAppAndThePickedOneTakesTheSlot() {
        pickFromPopup(true, "Big clock")
        details("Replace widget")
        assertEquals("Select widget", home.findViewById<TextView>(R.id.dialog_title).text.toString())
        // The app's header opens its group.
        (home.findViewById<ViewGroup>(R.id.dialog_content).getChildAt(0) as TextView).performClick()
        idle()
        // The replacement gets a new id, 8, so a tile child showing 8 proves the widget was bound
        // afresh and the old id was not reused.
        Shadow.extract<ShadowAppWidgetHost>(manager.appWidgetHost).setAppWidgetIdToAllocate(8)
        row(R.id.dialog_content, "Big clock").performClick()
        idle()
        assertEquals(ComponentName("app.clock", "app.clock.Big clock"), manager.slot.current()!!.provider)
        assertEquals(8, (home.findViewById<ViewGroup>(R.id.home_widget).getChildAt(0) as WidgetView).appWidgetId)
    }

    @Test
    fun refusedBindIsReportedAndLeavesNoTile() {
        pickFromPopup(allowed = false)
        // With binding not allowed, picking starts the system bind activity for a result.
        // Answering RESULT_CANCELED must report a WidgetCreationException to the CrashReporter and
        // leave neither a slot nor a tile.
        val asked = shadowOf(home).nextStartedActivityForResult
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, asked.intent.action)
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(GlobalContext.get().get<CrashReporter>().reported.last() is WidgetManager.WidgetCreationException)
        assertNull(manager.slot.current())
        assertNull(home.findViewById(R.id.home_widget))
    }
}
