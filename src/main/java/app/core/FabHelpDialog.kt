package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** What the launcher button does, shown when it has no action yet. */
object FabHelpDialog : (DialogBuilder2) -> Unit {
    /**
     * Uses the same OK text as FabActionDialog; only the title and message differ.
     */
    override fun invoke(builder: DialogBuilder2) {
        builder.setMessageRes(R.string.fab_help_title)
        builder.setMessage(R.string.fab_help_message, false, false)
        builder.setButtonText(R.string.fab_help_ok)
    }
}
