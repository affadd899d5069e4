package app.core

import android.content.Context
import b.TextRow

/** A launcher item on the search page (a hint of [searchHintType], or a result): its label; a tap opens it. */
class SearchHint(val context: Context, val item: LauncherItem, val searchHintType: Int) : TextRow() {
    override fun text(context: Context): CharSequence = (item as? DataHost)?.label ?: ""

    override fun onClick(context: Context) {
        val host = item as? DataHost ?: return
        if (!host.canBindView()) return
        val binder = ItemViewBinder(context)
        host.bindToHost(binder, null, null)
        binder.recentStore.record(host.componentKey.id, System.currentTimeMillis())
    }
}
