package app.core

import android.content.pm.PackageManager
import dralalio.launcher.savesystem.Database

/** The launcher's items (apps, pinned shortcuts, widget tiles, folders), kept in memory and stored; [LauncherModel]. */
interface ItemRepository {
    /**
     * Returns the model's current instance for item; ItemTask.Items resolves through it to reach
     * the newest version.
     */
    fun <T : DataHost> findCachedItem(item: T): T
    fun reloadItems(database: Database, activityProvider: ActivityListProvider, extraStore: ResettableStore,
                    builderFactory: ActivityRecordBuilderFactory, manager: PackageManager)
    fun getPages(): ArrayList<ActivityShortcut>
    fun getWidgets(): ArrayList<WidgetTile>
    fun invalidateSortedCache()
    fun getSortedItems(): List<DataHost>
    fun findAppSlot(): AppSlot?
    fun getItemsById(): LinkedHashMap<ItemRef, DataHost>
    fun findItemsByKey(key: ComponentKey): ArrayList<ActivityRequest>
    fun getItemsArray(): Array<ActivityRequest?>
    fun resolveItems(list: List<ItemRef>, forceResolve: Boolean): ArrayList<DataHost>
    fun getItemAt(id: Int, forceResolve: Boolean): ActivityRequest?
    fun findUniqueItem(key: ComponentKey): ActivityRequest?
    fun getVisibleItems(): ArrayList<ActivityRequest>
    fun computeStateHash(channel: StateChannel, request: ChannelState.Request): ChannelState
    fun addListener(listener: ModelListener)
    fun removeListener(listener: ModelListener)
    fun findCachedItemForRef(ref: ItemRef): DataHost?

    /** Runs [block] with the batch of changes it makes, stores them and tells the listeners. */
    suspend fun <T> runSuspend(id: Int, block: (Dispatcher.Companion) -> T): T

    /** Hears each batch of changes as the items added, changed and removed. */
    fun addObserver(observer: ItemsObserver) {
        // The listener made here is not kept, so removeListener has nothing to be given for it.
        // Each batch's toAdd, toUpdate and toRemove become added, changed and removed.
        addListener { _, c -> observer.onItemsChanged(c.toAdd, c.toUpdate, c.toRemove) }
    }
}
