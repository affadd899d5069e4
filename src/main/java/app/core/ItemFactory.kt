package app.core

import android.view.View

/** Makes popup entries: the option rows of an options section; [source] and [timestamp] name the popup state its entries carry. */
class ItemFactory(val source: ComponentKey? = null, val timestamp: Long = 0L) {
    companion object {
        /** An option row of [host]'s section that runs [action] (the menu item, view, row and options; all null here). */
        @JvmStatic
        fun create(
            host: ItemListSection, labelRes: Int, icon: Int, action: (Any?, Any?, Any?, Any?) -> Any?,
            group: ItemGroup?, subLevel: Int, enabled: Boolean, mask: Int,
        ): OptionItem = OptionItem(host.draggable.getString(labelRes), DrawableLoader.load(host.draggable, icon), group) {
            // Every click calls the action with four nulls, so an action must not rely on the menu
            // item, view, row or options.
            action.invoke(null, null, null, null)
        }
    }
}
