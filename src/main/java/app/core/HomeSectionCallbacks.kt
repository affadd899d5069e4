package app.core

/** What the item repository tells a home page: item and section changes, the widget slot. */
interface HomeSectionCallbacks {
    /**
     * Every method has an empty default body, so an implementation overrides only the changes it
     * handles.
     */
    fun updateItems(packages: Set<SectionItem>, added: Set<SectionItem>, removed: Set<SectionItem>) {}

    fun onItemRemoved(sec: FeedSection2, isS: Boolean) {}

    fun onSectionUpdated(
        section: FeedSection2,
        previous: List<SectionItem>,
        current: List<SectionItem>,
        removed: Collection<SectionItem>,
        added: Collection<SectionItem>,
        initial: Boolean,
    ) {}

    fun onItemReplaced(sectionRef: FeedSection2, from: SectionItem?, to: SectionItem?) {}

    fun refreshWidget() {}
}
