/*
 * Tests the app details dialog reached from a home-page app row: its title, the store, settings,
 * Pro, uninstall and hide rows, and renaming through the title. openDetails installs a "Clock"
 * app, starts HomeActivity, long-presses the row, waits for the popup and taps its "Edit Clock"
 * entry. row then finds a dialog list entry whose text is exactly the one given. Model writes run
 * on other threads, so awaitModel alternates idling the main looper and checking a condition, and
 * fails after about five seconds.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The details dialog, opened from the "Edit" header of a home page app row's long-press popup. */
@RunWith(RobolectricTestRunner::class)
class DetailsDialogTest {
    /**
     * Set by openDetails, which every test calls first.
     */
    private lateinit var activity: HomeActivity

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** Waits for the model's batch (it writes on the IO threads). */
    private fun awaitModel(done: () -> Boolean) {
        // Up to 100 passes with 50 ms sleeps between them, returning as soon as the condition
        // holds.
        repeat(100) { idle(); if (done()) return; Thread.sleep(50) }
        throw AssertionError("the model did not change")
    }

    /**
     * Reads the repository's items and returns the first AppItem for app.clock, or null when there
     * is none, such as after hiding.
     */
    private fun app(): AppItem? = KoinJavaComponent.get<ItemRepository>(ItemRepository::class.java).getItemsArray()
        .filterIsInstance<AppItem>().firstOrNull { it.packageName() == "app.clock" }

    private fun openDetails(): View {
        val context = RuntimeEnvironment.getApplication()
        SearchSuggestionsFetchTest.installAppPackages(context, "Clock")
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        activity.findViewById<TextView>(R.id.home_app_label).performLongClick()
        var popup: ViewGroup? = null
        // Polls for up to 200 passes of 10 ms until the popup list exists. The !! below fails if
        // it never appears.
        for (i in 0 until 200) { idle(); popup = activity.findViewById(R.id.popup_list); if (popup != null) break; Thread.sleep(10) }
        // The popup is measured with unspecified sizes and laid out at 1000×2000 before its
        // children are searched.
        popup!!.measure(0, 0); popup.layout(0, 0, 1000, 2000)
        (0 until popup.childCount).map { popup.getChildAt(it) }.first { (it as? TextView)?.text?.toString() == "Edit Clock" }.performClick()
        idle()
        return activity.findViewById(R.id.dialog_list_title)
    }

    private fun row(text: String): View {
        val list = activity.findViewById<ViewGroup>(R.id.dialog_list)
        // The tall 5000 px layout gives every row a child view. first throws if no row's text
        // matches exactly.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text?.toString() == text }
    }

    @Test
    fun longPressShowsTheAppsDetailsAndTheStorePageOpens() {
        assertEquals("Clock", (openDetails() as TextView).text.toString())
        row("Store page").performClick()
        // substringBefore('&') drops anything after the first '&', so only the id part of the
        // store link is compared.
        assertEquals("market://details?id=app.clock", shadowOf(activity).nextStartedActivity.data.toString().substringBefore('&'))
    }

    @Test
    fun theLauncherRowsOpenSettingsAndWithoutProTheProScreen() {
        openDetails()
        row("Launcher settings").performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // DetailsRequest.open shows the dialog again for the same item before the Pro row is
        // tapped.
        DetailsRequest.open(app()!!)
        idle()
        // The Pro row's text is a title and a subtitle joined by a newline, and it must match as a
        // whole.
        row("Get Pro\nMore features for the launcher").performClick()
        assertEquals(PurchaseProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun uninstallAsksTheSystemToDeleteTheApp() {
        openDetails()
        row("Uninstall").performClick()
        idle()
        assertEquals("android.intent.action.DELETE", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun hideTakesTheAppOffTheList() {
        openDetails()
        row("Hide").performClick()
        idle()
        // Confirms the hide.
        activity.findViewById<View>(R.id.dialog_positive_button).performClick()
        // Three waits in order: the item becomes unavailable, the visible items drop it, and
        // finally the home row's label view is gone.
        awaitModel { app()?.isAvailable == false }
        assertTrue(KoinJavaComponent.get<ItemRepository>(ItemRepository::class.java).getVisibleItems().none { it.container.packageName == "app.clock" })
        awaitModel { activity.findViewById<View>(R.id.home_app_label) == null }
    }

    @Test
    fun theTitleRenamesTheAppOnTheHomeListAndAnEmptyNameGivesItsOwnBack() {
        // Tapping the title opens a text input for the name.
        openDetails().performClick()
        idle()
        activity.findViewById<EditText>(R.id.text_input).setText("Alarm")
        // The new name is saved through the dialog's negative button.
        activity.findViewById<View>(R.id.dialog_negative_button).performClick()
        awaitModel { activity.findViewById<TextView>(R.id.home_app_label).text.toString() == "Alarm" }
        DetailsRequest.open(app()!!)
        idle()
        activity.findViewById<View>(R.id.dialog_list_title).performClick()
        idle()
        // An empty name gives the app back its own label, "Clock".
        activity.findViewById<EditText>(R.id.text_input).setText("")
        activity.findViewById<View>(R.id.dialog_negative_button).performClick()
        awaitModel { app()?.label == "Clock" }
        // The name input has closed.
        assertNull(activity.findViewById<View>(R.id.text_input))
    }
}
