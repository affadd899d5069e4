package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** Shows the item's icon; its button opens the icon picker for an app, or loads the icon afresh (from the app or the applied icon pack). */
class IconEditDialog(private val presenter: DetailsPresenter) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        val item = presenter.data
        builder.setTitleText(item.label)
        builder.setTitleWithIcon(item.label) { item.loadIconAsync(this) }
        builder.setPositiveButton(builder.context.getString(R.string.app_options_edit_icon), null, false, false, true) {
            // Apps open the icon picker in the presenter's scope. Any other item only has its icon
            // cleared, so the icon is loaded again.
            if (item is AppItem) presenter.scope.launch { GlobalContext.get().get<IconAssistant>().pickIcon(item, presenter.packageId) } else item.icon = null
        }
    }
}
