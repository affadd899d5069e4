/*
 * Shows two ready-made builder actions through the test host's manager. ErrorDialogAction with an
 * unknown command fills the title and message and closes on its positive button. Android12Notice
 * shows the deep-links title with its notice message. Each action is cast to the DialogBuilder2
 * extension lambda that launchDialog takes, and the unchecked-cast warning is suppressed for that.
 */
package dralalio.launcher.dialog

import app.core.Android12Notice
import app.core.ErrorDialogAction
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The small dialogs that nothing in the program opens (no secret commands, no deep links check), on a test host. */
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
    }
}
