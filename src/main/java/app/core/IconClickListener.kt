package app.core

import android.view.View
import dralalio.launcher.dialog.DialogManager

/** A tap on the details dialog's icon opens the icon's dialog. */
class IconClickListener(private val dialog: DetailsDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // This is set before the push, so the item has its flag when the icon dialog opens.
        dialog.item.animateOnEnter = true
        DialogManager.push(dialog.presenter.dialogManager, IconEditDialog(dialog.presenter))
    }
}
