package app.core

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext

/** The home page's shortcut rows: the shortcuts and folders placed on it (the model's listed pages). */
class ShortcutSection(
    @JvmField val page: BaseFragment,
    @JvmField val scope: CoroutineScope,
    @JvmField val prefs: SharedPreferences,
    @JvmField val repository: FeedRepository,
) : SectionBase(IntArray(0), false) {
    override fun items(): List<LauncherItem> = GlobalContext.get().get<LauncherModel>().getPages().filter { it.isListed() }

    override fun create(item: LauncherItem): LaunchableItem? = (item as? ActivityShortcut)?.takeIf { it in items() }?.let { Row(it) }

    /** A shortcut or folder row; a tap opens it through the container's item handler. */
    class Row(@JvmField val item: ActivityShortcut) : LaunchableItem(13, item) {
        override fun app() = App(item.container, item.container.user)

        override fun bindView(holder: ItemHolder) {
            holder.view.findViewById<TextView>(R.id.home_app_label).text = if (hidden) "" else item.label
        }

        override fun onItemLongClick(handler: ActionHandler?, view: View): Boolean =
            GlobalContext.get().get<PopupWidgetController>().tryShowPopup(item, GlobalContext.get().get<ItemActionHandler>(), this, view)

        override fun onAttached(handler: ActionHandler?, holder: ItemHolder, view: View) =
            item.bindView(GlobalContext.get().get<ItemActionHandler>(), view, this, null)
    }
}
