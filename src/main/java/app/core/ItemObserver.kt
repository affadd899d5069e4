package app.core

/** Hears the model's item changes and a container's (a folder's) changed contents. */
interface ItemObserver {
    fun onItemsChanged(added: Set<DataHost>, changed: Set<DataHost>, removed: Set<DataHost>)

    fun onContainerChanged(container: ItemContainer, oldItems: List<DataHost>, newItems: List<DataHost>,
                           added: Collection<DataHost>, removed: Collection<DataHost>, silent: Boolean, animate: Boolean)
}
