package app.core

import android.graphics.drawable.Drawable
import android.widget.TextView

/** The rows of an options sheet. */
object ActionItems {
    /** A row: a label and an icon, checked or not, under [group]; pressing it runs [onClick]. */
    open class Row(
        val label: String, val icon: Drawable?, val group: ItemGroup?, val onClick: () -> Unit, val checked: Boolean = false,
    ) : BaseViewHolder(0) {
        /**
         * Only the label is bound, and only when the holder's view is a TextView; any other view
         * is left untouched without error.
         */
        override fun bindView(holder: ItemHolder) {
            (holder.view as? TextView)?.text = label
        }
    }

    /** An action row of [host]'s sheet. */
    fun create(
        host: ItemListSection, labelRes: Int, icon: Int, onClick: () -> Unit, subItem: ItemGroup?, subLevel: Int,
        enabled: Boolean, flags: Int,
    ): BaseViewHolder = Row(host.draggable.getString(labelRes), DrawableLoader.load(host.draggable, icon), subItem, onClick)
}
