/*
 * Models a list item of fixed pixel height. Two items match only if the base identity check passes
 * and their heights are equal. Binding forces the view's layout height to that value.
 */
package app.core

open class FixedHeightItem(val height: Int, layoutResource: Int, id: Long) :
        BaseViewHolder(layoutResource, id),
        ChangeObserver {
    constructor(height: Int) : this(height, 1, IdGenerator.nextId())

    final override val kind get() = ItemKind.FIXED
    final override val isFullSpan get() = super.isFullSpan
    override val viewType get() = 2
    final override val isSelectable get() = true
    override val sortOrder: Int get() = 0

    override fun isSameItem(other: BaseViewHolder): Boolean {
        // Comparing against any other item class fails this require with IllegalArgumentException,
        // so callers may only compare items of this type.
        require(other is FixedHeightItem)
        return super.isSameItem(other) &&
                height == other.height
    }

    override fun bindView(holder: ItemHolder) {
        holder.itemView.let {
            // Layout params are reassigned only when the current height differs, which avoids a
            // new layout request when the view already has the right size.
            if (it.height != height) {
                it.layoutParams = it.layoutParams.apply {
                    this.height = this@FixedHeightItem.height
                }
            }
        }
    }

    final override fun onSelectionChanged(selected: Boolean) {
    }

    override fun toString() = "Phsi()"
}
