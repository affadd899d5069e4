/*
 * Tests the widget slot picker that the Koin Flow builds for a listener backed by HomeActivity.
 * install registers provider entries from the activity's own package on the shadow
 * AppWidgetManager and fixes the next host id at 7. picker builds and starts the section, and
 * press clicks a labelled ActionItems.Row and then idles. The picked widget lands in
 * WidgetManager's slot, and the checked flags on the rows must follow it. The second test puts
 * restored WidgetData straight into the slot while a WidgetHolder listens for slot changes, and
 * checks the size that gets stored.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.Process
import android.widget.FrameLayout
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAppWidgetHost
import org.robolectric.shadow.api.Shadow

/** Picking the home page's widget from the widget session's slot picker. */
@RunWith(RobolectricTestRunner::class)
class WidgetPickerTest {
    private lateinit var home: HomeActivity
    private val manager get() = GlobalContext.get().get<WidgetManager>()
    private var shown = 0
    private val sheet = object : ItemListSection.Listener {
        // Rows reach their context through this listener, so home must be set in setUp before any
        // picker is built.
        override val context: Context get() = home
        override fun onRowsChanged(section: ItemListSection) { shown++ }
    }

    @Before
    fun setUp() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Installs providers named after [classes] (the app's own package); binding them is [allowed]. */
    private fun install(allowed: Boolean, vararg classes: String) = classes.map {
        val info = AppWidgetProviderInfo()
        info.provider = ComponentName(home, it)
        info.providerInfo = ActivityInfo().apply {
            packageName = home.packageName; name = it; applicationInfo = home.applicationInfo; nonLocalizedLabel = it
        }
        info.minHeight = 100
        shadowOf(AppWidgetManager.getInstance(home)).addInstalledProvider(info)
        shadowOf(AppWidgetManager.getInstance(home)).addInstalledProvidersForProfile(Process.myUserHandle(), info)
        // map returns the provider infos in the same order as classes, so callers can destructure
        // them.
        info
    }.also {
        // Runs once, after all providers are added: the bind permission applies to every provider,
        // and the next host id is 7.
        shadowOf(AppWidgetManager.getInstance(home)).setAllowedToBindAppWidgets(allowed)
        Shadow.extract<ShadowAppWidgetHost>(manager.appWidgetHost).setAppWidgetIdToAllocate(7)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * onStart followed by idle lets the section load its rows before the test reads them.
     */
    private fun picker() = GlobalContext.get().get<Flow>().slotPicker(sheet).also { it.onStart(); idle() }

    private fun press(section: ItemListSection, label: String) {
        (section.rows.first { it is ActionItems.Row && it.label == label } as ActionItems.Row).onClick()
        idle()
    }

    /**
     * Returns the labels of checked rows in row order; the tests expect exactly one, with No
     * widget checked while the slot is empty.
     */
    private fun checked(section: ItemListSection) = section.rows.filterIsInstance<ActionItems.Row>().filter { it.checked }.map { it.label }

    @Test
    fun pickedWidgetGoesIntoTheSlotAndNoWidgetRemovesItAfterAsking() {
        val (clock, _) = install(true, "a.Clock", "a.Notes")
        val picker = picker()
        // No widget comes first, then each installed provider by its label, then More widgets.
        assertEquals(listOf("No widget", "a.Clock", "a.Notes", "More widgets"), picker.rows.map { (it as ActionItems.Row).label })
        assertEquals(listOf("No widget"), checked(picker))

        press(picker, "a.Clock")
        val tile = manager.slot.current()!!
        assertEquals(clock.provider, manager.appWidgetManager.getAppWidgetInfo(tile.appWidgetId).provider)
        assertEquals(listOf("a.Clock"), checked(picker))
        // Pressing the current widget again keeps the same tile object and does not bind it
        // afresh.
        press(picker, "a.Clock")
        assertSame(tile, manager.slot.current())

        press(picker, "No widget")
        // No widget asks first; only the positive button of that alert empties the slot.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(manager.slot.current())
        assertEquals(listOf("No widget"), checked(picker))
    }

    @Test
    fun heightBelowTheProvidersRangeIsStoredAsTheHeightShown() {
        install(true, "a.Clock")
        val frame = FrameLayout(home)
        home.setContentView(frame, FrameLayout.LayoutParams(800, 600))
        // The holder subscribes to slot.changes on a main scope, so the slot set below reaches it
        // inside the 800 by 600 frame.
        WidgetHolder(ItemContext(home), frame, HolderArgs(manager.slot.changes, MainScope()))
        // Restored (flag 1) at 10 dp, below the 40 dp a widget is at least.
        manager.slot.set(WidgetTile(WidgetData(home.packageName, 3, "a.Clock", 0, 0, false, "Clock", "", 100, 10, 0, 1),
            GlobalContext.get().get<DataHost.Payload>()))
        idle()
        // Binding allocates id 7 in place of the stored 3, and the stored 10 dp is raised to 40.
        assertEquals(7, manager.slot.current()!!.appWidgetId)
        assertEquals(40, manager.slot.current()!!.minWidthDp)
    }
}
