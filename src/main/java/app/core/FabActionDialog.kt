package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** The launcher button's swipe action needs a permission the launcher doesn't hold yet. */
class FabActionDialog(@JvmField val controller: FabController) : (DialogBuilder2) -> Unit {
    /**
     * Title, message and a single OK button; the dialog runs no action of its own.
     */
    override fun invoke(builder: DialogBuilder2) {
        builder.setMessageRes(R.string.fab_permission_title)
        builder.setMessage(R.string.fab_permission_message, false, false)
        builder.setButtonText(R.string.fab_help_ok)
    }
}
