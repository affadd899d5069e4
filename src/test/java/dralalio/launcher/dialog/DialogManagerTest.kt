/*
 * Checks DialogManagerImpl on the DialogHostActivity. One test builds a dialog from a title
 * resource, a message, a large image and two buttons, then presses the positive button. The other
 * launches two dialogs and checks that only one is attached at a time, and that a dialog for
 * another priority is not shown on this host.
 */
package dralalio.launcher.dialog

import android.widget.ImageView
import app.core.DialogPriority
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    @Test
    fun dialogShowsItsPartsAndClosesOnItsButton() {
        val host = DialogHostActivity.start()
        var pressed = false
        host.dialogs.launchDialog(null) {
            setMessageRes(R.string.deep_links_check_title)
            setMessage("Body", false, false)
            setLargeImage()
            setPositiveButton(R.string.button_okay, 0, false, false, true) { pressed = true }
            setNegativeButton(R.string.button_cancel, true, null)
        }
        // launchDialog only queues the work; idle() runs it so the dialog's views exist before
        // they are read.
        host.idle()
        assertEquals("Deep links check", host.text(R.id.dialog_title).toString())
        assertEquals("Body", host.text(R.id.dialog_message).toString())
        assertEquals("Cancel", host.text(R.id.dialog_negative_button).toString())
        assertNotNull(host.container.findViewById<ImageView>(R.id.large_image_view).drawable)
        host.click(R.id.dialog_positive_button)
        assertTrue(pressed)
        // The click both ran the callback and closed the dialog: the manager holds nothing and no
        // view is left attached.
        assertNull(host.dialogs.dialog)
        assertEquals(0, host.container.childCount)
    }

    @Test
    fun oneDialogAtATimeAndOtherPrioritiesWait() {
        val host = DialogHostActivity.start()
        host.dialogs.launchDialog(null) { setTitleText("First") }
        host.dialogs.launchDialog(null) { setTitleText("Second") }
        host.idle()
        // Of the two launches, only the later one is attached; the earlier one waits.
        assertEquals(1, host.container.childCount)
        assertEquals("Second", host.text(R.id.dialog_title).toString())
        host.dialogs.dismissDialog()
        host.idle()
        // Dismissing the shown dialog brings back the one that waited.
        assertEquals("First", host.text(R.id.dialog_title).toString())
        host.dialogs.launchDialog(DialogPriority.ADD_ITEM) { setTitleText("Elsewhere") }
        host.idle()
        // ADD_ITEM differs from the host's HOME priority, so nothing is attached, yet the manager
        // still reports a pending dialog.
        assertEquals(0, host.container.childCount)
        assertTrue(host.dialogs.hasDialog)
    }
}
