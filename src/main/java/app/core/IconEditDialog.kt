package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** Shows the item's icon; its button loads the icon afresh (from the app or the applied icon pack). */
class IconEditDialog(private val presenter: DetailsPresenter) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        val item = presenter.data
        builder.setTitleWithIcon(item.label) { item.loadIconAsync(this) }
        builder.setPositiveButton(builder.context.getString(R.string.app_options_edit_icon), null, false, false, true) { item.icon = null }
    }
}
