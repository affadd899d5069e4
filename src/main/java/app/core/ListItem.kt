package app.core

import android.widget.TextView

/**
 * An entry of an item's popup (one of its shortcuts, view type 11); a clickable one opens [item] when tapped, and a long
 * press on a shortcut asks for that shortcut's own popup as a [PopupRequest].
 */
open class ListItem(
    val anchor: LauncherItem,
    val item: LauncherItem,
    val index: Int,
    val isClickable: Boolean,
    val selected: Boolean = false,
    val style: Config? = null,
) : BaseViewHolder(11), PopupRequest {
    /**
     * Throws ClassCastException unless the item is a DataHost and the view a TextView.
     */
    override fun bindView(holder: ItemHolder) {
        (holder.view as TextView).text = (item as DataHost).label
    }
}
