package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** Asks whether to hide the app; on yes it leaves the app list (the hidden list keeps it). */
class HideAppDialog(private val data: DataHost, private val lists: DetailsLists) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        val context = builder.context
        builder.setTitleText(context.getString(R.string.details_hide_question, data.label))
        builder.setPositiveButton(context.getString(R.string.details_hide), null, false, false, true) { lists.blacklist().add(data) }
    }
}
