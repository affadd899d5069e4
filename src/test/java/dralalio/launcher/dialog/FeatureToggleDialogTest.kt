/*
 * Drives setFeatureToggle on the test host in two states. With a ProStatus that answers false, the
 * title gains an image span, the positive button carries both purchase lines, the negative button
 * reads Disable, and clicking the offer runs the purchase callback. With Pro and the feature off,
 * the positive button reads Enable and passes true to the last callback.
 */
package dralalio.launcher.dialog

import android.text.Spanned
import app.core.CenteredImageSpan
import app.core.ProStatus
import app.core.PurchaseButtonData
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureToggleDialogTest {
    @Test
    fun withoutProTheDialogOffersThePurchaseAndOnlyDisabling() {
        val host = DialogHostActivity.start()
        var bought = false
        val purchase = PurchaseButtonData("Get Pro", "Try it", { bought = true })
        host.dialogs.launchDialog(null) {
            setTitleText("Integration")
            setFeatureToggle(ProStatus { false }, purchase, true, false, {}, {})
        }
        host.idle()
        val title = host.text(R.id.dialog_title) as Spanned
        // Exactly one CenteredImageSpan is added to the title, which was set as plain text.
        assertEquals(1, title.getSpans(0, title.length, CenteredImageSpan::class.java).size)
        assertEquals("Get Pro\nTry it", host.text(R.id.dialog_positive_button).toString())
        assertEquals("Disable", host.text(R.id.dialog_negative_button).toString())
        host.click(R.id.dialog_positive_button)
        assertTrue(bought)

        var enabled = false
        host.dialogs.launchDialog(null) {
            setTitleText("Integration")
            setFeatureToggle(ProStatus { true }, purchase, false, false, {}, { enabled = it })
        }
        host.idle()
        assertEquals("Enable", host.text(R.id.dialog_positive_button).toString())
        host.click(R.id.dialog_positive_button)
        assertTrue(enabled)
    }
}
