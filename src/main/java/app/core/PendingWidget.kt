package app.core

/** The home page's widget row: the widget in the slot, [height] px tall when it took the clock's place (0: its own height). */
class PendingWidget(@JvmField val widget: WidgetTile, @JvmField val height: Int) : BaseViewHolder(7) {
    /**
     * A holder of any other type is left unbound.
     */
    override fun bindView(holder: ItemHolder) {
        (holder as? WidgetHolder)?.let {
            // In the clock's place the widget's row takes the clock's height; otherwise it wraps the widget.
            it.container.layoutParams.height = if (height > 0) height else android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            // The layout height was changed in place, so the container must be laid out again.
            it.container.requestLayout()
            it.setItem(widget)
        }
    }

    /** Another widget, or the same at another height, is bound again. */
    override fun isSameItem(other: BaseViewHolder) = other is PendingWidget && other.widget === widget && other.height == height

    /** A long press on the widget opens its details (resize, replace the clock, replace, remove). */
    override fun onItemLongClick(handler: ActionHandler?, view: android.view.View): Boolean {
        DetailsRequest.open(widget)
        return true
    }

    override fun toString() = "Whsi(${widget.label})"
}
