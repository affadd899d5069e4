package app.core

/** The home page's widget row: the widget in the slot, [height] px tall when it took the clock's place (0: its own height). */
class PendingWidget(@JvmField val widget: WidgetTile, @JvmField val height: Int) : BaseViewHolder(7) {
    override fun bindView(holder: ItemHolder) {
        (holder as? WidgetHolder)?.setItem(widget)
    }

    /** A long press on the widget opens its details (resize, replace the clock, replace, remove). */
    override fun onItemLongClick(handler: ActionHandler?, view: android.view.View): Boolean {
        DetailsRequest.open(widget)
        return true
    }

    override fun toString() = "Whsi(${widget.label})"
}
