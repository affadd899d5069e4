package app.core

import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.notification.MediaTrackerContract
import org.koin.core.context.GlobalContext

/**
 * A home row for an item (view type 13): its label, with a dot and the count of its app's notifications while dots are on;
 * a tap opens it through the container's item handler, a long press its popup.
 */
abstract class HomeRow<T : DataHost>(@JvmField val item: T) : LaunchableItem(13, item) {
    override fun bindView(holder: ItemHolder) {
        // Only an ActivityRequest has a count. Any other item, a tracker missing from the
        // container or a package with no state counts 0, so no dot is shown.
        val count = (item as? ActivityRequest)?.let { GlobalContext.get().getOrNull<MediaTrackerContract>()?.getPackageState(it.container) }
            ?.notifications?.size ?: 0
        holder.view.findViewById<TextView>(R.id.home_app_label).text =
            if (hidden) "" else if (count > 0) holder.view.context.getString(R.string.concatenation_dot, item.label, count.toString()) else item.label
    }

    override fun onItemLongClick(handler: ActionHandler?, view: View): Boolean =
        GlobalContext.get().get<PopupWidgetController>().tryShowPopup(item, GlobalContext.get().get<ItemActionHandler>(), this, view)

    override fun onAttached(handler: ActionHandler?, holder: ItemHolder, view: View) {
        item.bindView(GlobalContext.get().get<ItemActionHandler>(), view, this, null)
    }
}

/** A home row for an app, placed by its [order] among the most used apps. */
class AppRow(item: AppItem, private val order: Int) : HomeRow<AppItem>(item) {
    override fun app() = App(item.container, item.info.user)

    /**
     * The position in the most used list, so rows keep that list's order.
     */
    override fun sortOrder() = order
}
