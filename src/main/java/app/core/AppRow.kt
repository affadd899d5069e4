package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import org.koin.core.context.GlobalContext

/** A home row for an app (view type 13): its label; a tap opens the app through the container's item handler, a long press its popup. */
class AppRow(@JvmField val item: AppItem) : LaunchableItem(13, item) {
    override fun app() = App(item.container, item.info.user)

    override fun bindView(holder: ItemHolder) {
        holder.view.findViewById<TextView>(R.id.home_app_label).text = if (hidden) "" else item.label
    }

    /** A long-press opens the app's popup, whose entries open through the container's item handler. */
    override fun onItemLongClick(handler: ActionHandler?, view: View): Boolean =
        GlobalContext.get().get<PopupWidgetController>().tryShowPopup(item, GlobalContext.get().get<ItemActionHandler>(), this, view)

    override fun onAttached(handler: ActionHandler?, holder: ItemHolder, view: View) {
        item.bindView(GlobalContext.get().get<ItemActionHandler>(), view, this, null)
    }
}
