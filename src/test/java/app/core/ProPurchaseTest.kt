/*
 * Marks the billing client paid, opens the ignore-purchase dialog in a test host, and checks two
 * outcomes. An empty order id is refused, while the paid order id closes the dialog and clears pro
 * status.
 */
package app.core

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.dialog.DialogHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProPurchaseTest {
    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @org.junit.After fun startUnpaid() { app.core.BillingHolder.instance = null }

    /**
     * The container's ViewHost is cast to PurchaseManager and read anew on each access.
     */
    private val manager get() = GlobalContext.get().get<ViewHost>() as PurchaseManager

    @Test
    fun ignoringAnOrderIdTakesItsPurchaseOffAndAnEmptyIdIsRefused() {
        manager.billing.setPaidForTest("GPA.1")
        assertTrue(manager.isPro)
        val host = DialogHostActivity.start()
        val action = IgnorePurchaseAction(PurchaseController(host))
        host.dialogs.launchDialog(null) { action.invoke(this as DialogBuilder2) }
        host.idle()
        assertEquals("Ignore purchase", host.text(R.id.dialog_title).toString())
        // The negative button submits here; with no text it only sets the field error, and the
        // input stays available for the retry.
        host.click(R.id.dialog_negative_button)
        assertEquals("Enter an order id", host.container.findViewById<TextInputLayout>(R.id.text_input_layout).error.toString())
        host.container.findViewById<EditText>(R.id.text_input).setText("GPA.1", TextView.BufferType.EDITABLE)
        host.click(R.id.dialog_negative_button)
        // Submitting the same order id that was paid closes the dialog, and isPro turns false.
        assertNull(host.dialogs.dialog)
        assertFalse(manager.isPro)
    }
}
