package app.core

/** Puts a new item into a page's container. */
class ItemPlacer(private val items: ItemRepository) {
    fun place(item: DataHost, page: DataHost, animate: Boolean) {
        // If the page has no container in items, nothing is placed.
        page.findContainer(items)?.add(item)
    }
}
