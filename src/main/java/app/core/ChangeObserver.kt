package app.core

/** What the home list asks of an item beyond [BaseViewHolder]: its layout traits and selection. */
interface ChangeObserver {
    val kind: ItemKind get() = ItemKind.DEFAULT
    val isFullSpan: Boolean get() = false
    /**
     * This works only on a BaseViewHolder; any other implementer must override it or the cast
     * throws.
     */
    val viewType: Int get() = (this as BaseViewHolder).viewType
    val isSelectable: Boolean get() = false
    val sortOrder: Int get() = 0

    /** Whether the other item shows the same thing ([BaseViewHolder.isSameItem]). */
    fun isSameItem(other: BaseViewHolder): Boolean

    fun onSelectionChanged(selected: Boolean) {}
}
