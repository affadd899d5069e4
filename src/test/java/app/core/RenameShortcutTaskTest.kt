package app.core

import android.os.Looper
import android.os.Process
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Renaming a stored shortcut keeps its own label until the name is reset. */
@RunWith(RobolectricTestRunner::class)
class RenameShortcutTaskTest {
    /** Runs [block] off the main thread while the main looper (where the model tells its listeners) runs. */
    private fun <T> await(block: suspend () -> T): T {
        val result = GlobalScope.async { block() }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.isCompleted) return runBlocking { result.await() }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aRenamedShortcutKeepsItsFirstLabelAndAResetGivesItBack() {
        val koin = GlobalContext.get()
        val model = koin.get<ItemRepository>()
        val database = koin.get<Database>()
        val settings = koin.get<AppSettings>()
        val apps = koin.get<Repository>()
        val serial = koin.get<SettingsStore>().getSerialNumber(Process.myUserHandle())
        val row = ShortcutRow(0, "app.clock", null, serial, "alarm", "", "", "Alarm", "alarm", 1, null, 0, 0, 0, 0, null, null, 0)
        val shortcut = await { model.runSuspend(0) { it.addItem(ShortcutEntity(row)) } }
        fun rename(label: String?): ShortcutRow {
            await { RenameShortcutTask(shortcut, label, object : CoroutineScope3, kotlinx.coroutines.CoroutineScope by GlobalScope {},
                settings, database, apps, AppComponents(RuntimeEnvironment.getApplication(), null, PreferenceStore(),
                    null, null, null, null, null, null), Clock3(Mapper())).run() }
            return database.shortcutDao().findById(shortcut.componentKey.id)
        }
        rename("Wake Up")
        val twice = rename("Snooze")
        assertEquals(listOf("Snooze", "Alarm", "snooze", 0x81), listOf(twice.label, twice.originalLabel, twice.normalizedLabel, twice.flags))
        val reset = rename(null)
        assertEquals(listOf("Alarm", "alarm", 1), listOf(reset.label, reset.normalizedLabel, reset.flags))
        assertNull(reset.originalLabel)
    }
}
