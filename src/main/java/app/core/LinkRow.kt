package app.core

import android.widget.TextView

/** The row of a link entry in an options section; [selected] is its check state. */
class LinkRow(@JvmField val owner: LinkListItem, @JvmField var selected: Boolean) : BaseViewHolder(0) {
    /**
     * Only a TextView gets the title; any other view is left as it was.
     */
    override fun bindView(holder: ItemHolder) {
        (holder.view as? TextView)?.text = owner.title
    }
}
