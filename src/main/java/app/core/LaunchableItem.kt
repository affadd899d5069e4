package app.core

/** A home row that opens an app ([key] is the launcher item it stands for). */
abstract class LaunchableItem(viewType: Int, @JvmField val key: SectionItem) : BaseViewHolder(viewType) {
    @JvmField var hidden = false

    /** The app the row opens. */
    abstract fun app(): App

    class App(@JvmField val componentKey: ComponentKey, @JvmField val user: UserKey)

    /**
     * Only the flag is stored; this call redraws nothing.
     */
    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }
}
