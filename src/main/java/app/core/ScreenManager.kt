package app.core

/** The sheet's list as a section sees it: its adapter, whose observers hear row changes, and the home section in view. */
class ScreenManager(private val section: ItemListSection) {
    @JvmField
    val adapter = Adapter()

    /**
     * Always null: no home section is ever reported as in view.
     */
    fun getCurrentSection(): FeedSection? = null

    inner class Adapter {
        @JvmField
        val observers = Observers()
    }

    inner class Observers {
        /**
         * start, count and payload are ignored; every change reports the whole section to its
         * listener.
         */
        fun notifyRangeChanged(start: Int, count: Int, payload: Any?) = section.listener.onRowsChanged(section)
    }
}
