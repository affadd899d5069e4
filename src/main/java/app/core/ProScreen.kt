package app.core

import android.content.Context
import android.content.Intent
import android.view.View
import dralalio.launcher.purchase.ui.PurchaseProActivity

/** Opens the Pro purchase screen. */
class ProScreen(private val context: Context) {
    fun show(view: View?, source: UpsellSource = UpsellSource.UNKNOWN) {
        // Starts the Pro purchase activity from the stored context; the new-task flag lets a
        // non-activity context start it.
        context.startActivity(Intent(context, PurchaseProActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
