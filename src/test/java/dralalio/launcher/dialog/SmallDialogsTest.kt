package dralalio.launcher.dialog

import android.view.View
import app.core.Android12Notice
import app.core.ErrorDialogAction
import app.core.LockScreenHelpAction
import app.core.ToggleClockDialogAction
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class SmallDialogsTest {
    @Test
    fun smallDialogsShowTheirTextsAndButtons() {
        val host = DialogHostActivity.start()
        host.dialogs.launchDialog(null, ErrorDialogAction("xyz") as DialogBuilder2.() -> Unit)
        host.idle()
        assertEquals("Something went wrong", host.text(R.id.dialog_title).toString())
        assertEquals("Unknown command: xyz", host.text(R.id.dialog_message).toString())
        host.click(R.id.dialog_positive_button)
        assertEquals(0, host.container.childCount)

        host.dialogs.launchDialog(null, Android12Notice.instance as DialogBuilder2.() -> Unit)
        host.idle()
        assertEquals("Deep links check", host.text(R.id.dialog_title).toString())
        assertEquals("Cannot check that on below Android 12", host.text(R.id.dialog_message).toString())

        host.dialogs.launchDialog(null) {
            setTitleText("Lock screen")
            setCustomLayout(R.string.button_okay, 0, false, false, true, LockScreenHelpAction(null) as suspend ViewHost.(View) -> Unit)
        }
        host.idle()
        host.click(R.id.dialog_positive_button)
        assertEquals("https://help.appsite.example/article/73-lock-screen-on-older-android-versions",
            shadowOf(host).nextStartedActivity.dataString)

        val prefs = host.getSharedPreferences("prefs", 0)
        host.dialogs.launchDialog(null, ToggleClockDialogAction(false, prefs) as DialogBuilder2.() -> Unit)
        host.idle()
        assertEquals("Show this widget in place of the clock?", host.text(R.id.dialog_title).toString())
        assertEquals("Keep disabled", host.text(R.id.dialog_negative_button).toString())
        host.click(R.id.dialog_positive_button)
        assertTrue(prefs.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false))
    }
}
