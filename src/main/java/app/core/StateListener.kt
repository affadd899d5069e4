package app.core

/** Hears changes of the item store's sections: one item replaced, item sets changed, a section's lists changed. */
interface StateListener {
    fun onWidgetChanged(section: FeedSection2, prev: LauncherItem?, next: LauncherItem?)

    /**
     * The sets come in this order: removed, then added, then changed.
     */
    fun onWidgetsRemoved(removed: Set<LauncherItem>, added: Set<LauncherItem>, changed: Set<LauncherItem>)

    fun onWidgetsUpdated(
        section: FeedSection2,
        firstList: List<LauncherItem>,
        secondList: List<LauncherItem>,
        firstCollection: Collection<LauncherItem>,
        secondCollection: Collection<LauncherItem>,
        firstFlag: Boolean,
        secondFlag: Boolean,
    )
}
