/*
 * Drives a stored home-page shortcut through the launcher's real activity and container. start()
 * stores the shortcut through the item repository and waits until the home row shows its label,
 * and openDetails() reaches its details dialog through the long-press popup. Each test then acts
 * in that dialog and checks both the row shown on the home page and the row read back from the
 * database. The model writes on IO threads, so every check goes through await, which alternates
 * main-looper idling with short sleeps.
 */
package app.core

import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A shortcut placed on the home page, edited from its row's long-press popup: renamed from its details dialog's title, taken off the home page. */
@RunWith(RobolectricTestRunner::class)
class RenameShortcutTaskTest {
    /** Runs the main looper until [done] holds (the model writes on the IO threads). */
    private fun <T> await(done: () -> T?): T {
        // Up to 200 rounds of idling plus a 20 ms sleep run before giving up, and the first
        // non-null value of done is returned.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private lateinit var home: HomeActivity

    /** Starts the launcher with a stored shortcut "Alarm", shown on the home page. */
    private fun start(): ShortcutItem {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val serial = koin.get<SettingsStore>().getSerialNumber(Process.myUserHandle())
        val row = ShortcutRow(0, "app.clock", null, serial, "alarm", "", "", "Alarm", "alarm", 1, null, 0, 0, 0, 0, null, null, 0)
        // The insert runs in GlobalScope off the test thread while the test keeps the main looper
        // turning; the stored item is returned only once the insert has completed and the home row
        // reads Alarm.
        val added = GlobalScope.async { koin.get<ItemRepository>().runSuspend(0) { it.addItem(ShortcutEntity(row)) } }
        return await { if (added.isCompleted) runBlocking { added.await() }.takeIf { label() == "Alarm" } else null }
    }

    private fun label() = home.findViewById<TextView>(R.id.home_app_label)?.text?.toString()

    private fun children(group: ViewGroup): List<View> {
        // Measuring with zero specs and laying out over a 1000 by 5000 box gives the group
        // laid-out children to return and search.
        group.measure(0, 0); group.layout(0, 0, 1000, 5000)
        return (0 until group.childCount).map { group.getChildAt(it) }
    }

    /** Long-presses the shortcut's home row and opens its details from the popup's "Edit" header. */
    private fun openDetails() {
        home.findViewById<View>(R.id.home_app_label).performLongClick()
        val popup = await { home.findViewById<ViewGroup>(R.id.popup_list) }
        // The popup's header is picked by its Edit prefix rather than by its position.
        children(popup).first { (it as? TextView)?.text?.startsWith("Edit ") == true }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRenamedShortcutKeepsItsFirstLabelAndAResetGivesItBack() {
        val shortcut = start()
        val dao = GlobalContext.get().get<Database>().shortcutDao()
        // One round trip: open the details, tap the dialog title to get the text input, type the
        // new label and press the dialog's negative button, which applies it here. Then wait first
        // for the home row and then for the stored row to carry expected.
        fun rename(label: String, expected: String): ShortcutRow {
            openDetails()
            home.findViewById<View>(R.id.dialog_list_title).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            home.findViewById<EditText>(R.id.text_input).setText(label)
            home.findViewById<View>(R.id.dialog_negative_button).performClick()
            await { label().takeIf { it == expected } }
            return await { dao.findById(shortcut.componentKey.id).takeIf { it.label == expected } }
        }
        rename("Wake Up", "Wake Up")
        val twice = rename("Snooze", "Snooze")
        // After two renames the row keeps the first label, Alarm, as originalLabel, while
        // normalizedLabel follows the latest name in lower case and flags read 0x81.
        assertEquals(listOf("Alarm", "snooze", 0x81), listOf(twice.originalLabel, twice.normalizedLabel, twice.flags))
        // An empty name resets the shortcut: the shown label goes back to Alarm, originalLabel is
        // cleared and flags drop back to 1.
        val reset = rename("", "Alarm")
        assertEquals(listOf("alarm", 1), listOf(reset.normalizedLabel, reset.flags))
        assertNull(reset.originalLabel)
    }

    @Test
    fun removeFromAppListTakesTheShortcutOffTheHomePageAndKeepsItStoredHidden() {
        val shortcut = start()
        openDetails()
        children(home.findViewById(R.id.dialog_list)).first { (it as? TextView)?.text == "Remove from app list" }.performClick()
        // Waits for the label view to leave the home page; await stops only on a non-null value,
        // so true stands for done.
        await { if (label() == null) true else null }
        val row = GlobalContext.get().get<Database>().shortcutDao().findById(shortcut.componentKey.id)
        // Only the hidden bit is compared, so other flags on the row don't matter, and the row is
        // still found by its id.
        assertEquals(ActivityData.FLAG_HIDDEN, row.flags and ActivityData.FLAG_HIDDEN)
    }
}
