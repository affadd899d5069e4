package app.core

/** The items a launcher item holds (a folder's shortcuts); its observers hear each change. */
class ItemContainer(val owner: DataHost) {
    val items = ArrayList<DataHost>()

    fun add(item: DataHost) = change(listOf(item), emptyList())

    fun remove(item: DataHost) = change(emptyList(), listOf(item))

    private fun change(added: List<DataHost>, removed: List<DataHost>) {
        // The copy is taken before the change, so observers get the old and new contents
        // separately.
        val old = ArrayList(items)
        items.addAll(added)
        // Removes every equal occurrence, including one just added in the same change.
        items.removeAll(removed.toSet())
        // Each observer gets its own copy of the new contents, so changing it leaves items
        // untouched.
        for (observer in observers) observer.onContainerChanged(this, old, ArrayList(items), added, removed, false, true)
    }

    companion object {
        /** Who hears containers' changes (the shortcut repository). */
        val observers = java.util.concurrent.CopyOnWriteArrayList<ItemObserver>()
        /** The containers by their owner's key. */
        val byOwner = java.util.concurrent.ConcurrentHashMap<ItemKey, ItemContainer>()
    }
}
