package app.core

import android.content.Context
import android.view.View
import b.TextRow
import org.koin.core.context.GlobalContext

/**
 * A launcher item on the search page (a hint of [searchHintType], or a result): its label; a tap opens it through the
 * container's item handler, as a home row does (usage reminder, the open counted).
 */
class SearchHint(val context: Context, val item: LauncherItem, val searchHintType: Int) : TextRow() {
    /**
     * Items that are not a DataHost show empty text.
     */
    override fun text(context: Context): CharSequence = (item as? DataHost)?.label ?: ""

    override fun onClick(context: Context, view: View) {
        // Items that are not a DataHost do nothing when tapped.
        val host = item as? DataHost ?: return
        // The handler comes from Koin's global container, which must be started with an
        // ItemActionHandler bound, or this throws.
        host.bindView(GlobalContext.get().get<ItemActionHandler>(), view, this, null)
        // Only apps come back as recent hints (SearchController.getItem).
        if (host is AppItem) ItemViewBinder(context).recentStore.record(host.componentKey.id, System.currentTimeMillis())
    }
}
