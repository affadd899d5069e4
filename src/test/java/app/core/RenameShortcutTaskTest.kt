package app.core

import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.EditText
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

/** Renaming a pinned shortcut from the title of its details dialog keeps its own label until the name is reset. */
@RunWith(RobolectricTestRunner::class)
class RenameShortcutTaskTest {
    /** Runs the main looper until [done] holds (the model writes on the IO threads). */
    private fun <T> await(done: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aRenamedShortcutKeepsItsFirstLabelAndAResetGivesItBack() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val serial = koin.get<SettingsStore>().getSerialNumber(Process.myUserHandle())
        val row = ShortcutRow(0, "app.clock", null, serial, "alarm", "", "", "Alarm", "alarm", 1, null, 0, 0, 0, 0, null, null, 0)
        val added = GlobalScope.async { koin.get<ItemRepository>().runSuspend(0) { it.addItem(ShortcutEntity(row)) } }
        val shortcut = await { if (added.isCompleted) runBlocking { added.await() } else null }
        fun rename(label: String, expected: String): ShortcutRow {
            DetailsRequest.open(shortcut)
            shadowOf(Looper.getMainLooper()).idle()
            home.findViewById<View>(R.id.dialog_list_title).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            home.findViewById<EditText>(R.id.text_input).setText(label)
            home.findViewById<View>(R.id.dialog_negative_button).performClick()
            return await { koin.get<Database>().shortcutDao().findById(shortcut.componentKey.id).takeIf { it.label == expected } }
        }
        rename("Wake Up", "Wake Up")
        val twice = rename("Snooze", "Snooze")
        assertEquals(listOf("Alarm", "snooze", 0x81), listOf(twice.originalLabel, twice.normalizedLabel, twice.flags))
        val reset = rename("", "Alarm")
        assertEquals(listOf("alarm", 1), listOf(reset.normalizedLabel, reset.flags))
        assertNull(reset.originalLabel)
    }
}
