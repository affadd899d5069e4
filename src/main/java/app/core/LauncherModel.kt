/*
 * Keeps the launcher's in-memory model of app entries, shortcut pages and widgets, rebuilt from
 * the database by initialize and reloadItems and read through synchronized lookups. Reads go
 * through resolveItem, which picks the store by the ref's type, and through getSortedItems, which
 * caches one sorted list until invalidateSortedCache clears it. Changes run through
 * Syncer.syncSuspend: a block gets a ChangeCollector that writes rows, updates the in-memory
 * stores and records what changed. The recorded rows are then deleted from the store on the IO
 * dispatcher under a mutex, and the listeners are told on the main thread. Readers and writers
 * share the model's own monitor; reloadItems also holds a private lock.
 */
package app.core

import android.content.SharedPreferences
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.database.SQLException
import android.os.Looper
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.SwitchCaseException
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

class LauncherModel(
    state: Preferences,
    private val itemFactory: ActivityRequestFactory,
    private val shortcutFactory: ShortcutItemFactory,
    private val widgetFactory: CallbackHolder,
    private val folderFactory: Notifier,
    private val settings: ConfigStore,
    private val itemDao: Navigator,
    private val database: Database,
    private val preferences: SharedPreferences,
    private val queryProvider: SettingsStore,
    scopeHolder: AppScopeHolder

) : ItemRepository, Dispatcher {

    /**
     * Indexed directly by activity id, so a slot is null when no activity has that id; reloadItems
     * numbers ids from 1, so slot 0 stays empty after a reload.
     */
    lateinit var items: Array<ActivityRequest?>

    /**
     * Kept sorted by comparator, because updatePage finds and inserts pages by binary search.
     */
    @get:JvmName("pagesList")
    lateinit var pages: ArrayList<ActivityShortcut>

    /**
     * Kept sorted by comparator, because updateWidget finds and inserts widgets by binary search.
     */
    @get:JvmName("widgetsList")
    lateinit var widgets: ArrayList<WidgetTile>

    /**
     * Holds the last result of getSortedItems; null means it must be rebuilt on the next read.
     */
    private var sortedCache: ArrayList<DataHost>? = null

    /**
     * Held by reloadItems for the whole reload, so two reloads never interleave their delete and
     * insert steps.
     */
    private val lock = Any()

    private val cache = ExpiringCache(scopeHolder.scope, 30, 300000L)

    private val comparator = ItemComparator()

    private val listeners = arrayListOf<ModelListener>()

    /**
     * Runs before the properties declared below it are set, so initialize must only use
     * constructor properties, not slotManager, itemSource, launcherApps or batches.
     */
    init {
        initialize(state)
    }

    val slotManager = SlotManager(this)

    val itemSource = ItemSource(this)

    val launcherApps: LauncherApps = itemFactory.context.context.getSystemService(LauncherApps::class.java)

    /** The model's state when an item is opened: the list as it stands. */
    fun currentState(): List<DataHost> = getSortedItems()

    /** Rebuilds the app list from the installed apps of each profile and tells the listeners. */
    fun reset() {
        // The package manager and the profile-aware activity list feed a full rebuild; see
        // reloadItems.
        reloadItems(database, ActivityListProvider(launcherApps, queryProvider), database.keyDao(),
            ActivityRecordBuilderFactory(queryProvider), itemFactory.context.context.packageManager)
        // Every sorted item is reported in the second set, the update slot of ChangeResult, and
        // the id is 0.
        val all = ChangeCollector.ChangeResult(emptySet(), LinkedHashSet(getSortedItems()), emptySet(), emptySet(), emptySet())
        // Iterates a copy, so a listener may add or remove listeners during its callback.
        for (listener in ArrayList(listeners)) listener.onItemsChanged(0, all)
    }

    /**
     * Returns the instance the model holds for the same ref, or the argument itself when none
     * resolves; the cast is unchecked.
     */
    @Synchronized
    override fun <T : DataHost> findCachedItem(item: T): T
        = (findItemFor(item.ref) ?: item) as T

    override fun reloadItems(
        database: Database,
        activityProvider: ActivityListProvider,
        extraStore: ResettableStore,
        builderFactory: ActivityRecordBuilderFactory,
        manager: PackageManager
    ) {
        synchronized(lock) {
            // Ids are handed out only to activities whose package still resolves and whose record
            // builds. For example, with three activities where the second package is gone, the
            // others get ids 1 and 2.
            val items = activityProvider.getActivities()
            val packages = ArrayList<AppSlot>(items.size)
            val recordBuilder = builderFactory.create()
            var id = 1
            for (item in items) {
                val packageInfo = manager.getPackageInfoOrNull(item.componentName.packageName)
                if (packageInfo != null) {
                    try {
                        packages.add(recordBuilder.build(item, packageInfo, id, true))
                        id += 1
                    } catch (e: SQLException) {
                        ErrorLogger.log(e)
                    }
                }
            }
            // Each wipe has its own try, so a failure in one table is logged and the next table is
            // still cleared.
            try {
                database.placementDao().deleteAll()
            } catch (e: SQLException) {
                ErrorLogger.log(e)
            }
            try {
                database.shortcutDao().deleteAll()
            } catch (e: SQLException) {
                ErrorLogger.log(e)
            }
            try {
                database.widgetDao().deleteAll()
            } catch (e: SQLException) {
                ErrorLogger.log(e)
            }
            try {
                extraStore.clear()
            } catch (e: SQLException) {
                ErrorLogger.log(e)
            }
            // Deleting and inserting share one try: if the delete fails, the insert is skipped.
            try {
                database.activityDao().deleteAll()
                database.activityDao().insertAll(packages)
            } catch (e: SQLException) {
                ErrorLogger.log(e)
            }
            // The in-memory state is rebuilt from whatever the database holds, even when some
            // steps above only logged their error.
            // It is swapped under the model's own monitor, which the readers hold, so none of them
            // sees or caches a half-filled state.
            synchronized(this) {
                initialize(Preferences(database))
                invalidateSortedCache()
            }
        }
    }

    /** Reads the stored shortcuts again (after a profile sync wrote them). */
    fun reloadPages() {
        // The list is replaced as a whole under the monitor, so readers see either the old pages
        // or the new ones.
        synchronized(this) {
            pages = ArrayList(Preferences(database).shortcuts.map { ActivityShortcut(it, shortcutFactory.context, shortcutFactory.iconProvider) })
        }
        invalidateSortedCache()
    }

    @Synchronized
    override fun getPages() = ArrayList(pages)

    @Synchronized
    fun updatePage(page: ActivityShortcut) {
        // binarySearch returns a negative value when the page is absent; toInsertionIndex turns it
        // into the slot that keeps the list sorted.
        val index = pages.binarySearch(page, comparator)
        // An active page is inserted or replaced; an inactive one is dropped if present.
        if (page.isActive()) {
            if (index >= 0) {
                pages[index] = page
            } else {
                val idx = LauncherUtils.toInsertionIndex(index)
                pages.add(idx, page)
            }
        } else {
            if (index >= 0) {
                val removed = pages.removeAt(index)
                // Throws IllegalStateException when the element found by the comparator is not
                // equal to the given page.
                check(removed == page)
            }
        }
    }

    @Synchronized
    override fun getWidgets() = ArrayList(widgets)

    @Synchronized
    override fun invalidateSortedCache() {
        sortedCache = null
    }

    /**
     * The result is shared and cached; callers get the same list until the next invalidation.
     */
    @Synchronized
    override fun getSortedItems(): List<DataHost> {
        val sorted = sortedCache
        if (sorted != null) return sorted
        val all = getVisibleItems()
        val pages = getPages()
        val items = ArrayList<DataHost>(all.size + pages.size)
        items.addAll(all)
        // Only listed pages join the app entries; unlisted pages stay in pages but are not sorted
        // in.
        items.addAll(pages.filter { it.isListed() })
        // The smart order is the default when the preference was never written.
        val smartSort = preferences.getBoolean("dralalio.launcher.key.SMART_SORT", true)
        Collections.sort(items, if (smartSort) DataHost.SMART_ORDER else DataHost.DEFAULT_ORDER)
        sortedCache = items
        return items
    }

    /**
     * Looks up the launcher's own activity row for the current user serial; SQL errors are logged
     * and give null.
     */
    override fun findAppSlot(): AppSlot? {
        return try {
            val name = LauncherComponents.OWN_ACTIVITY
            database.activityDao().find(name.packageName, name.className, queryProvider.userSerial())
        } catch (e: SQLException) {
            ErrorLogger.log(e)
            null
        }
    }

    @Synchronized
    override fun getItemsById(): LinkedHashMap<ItemRef, DataHost> {
        val map = LinkedHashMap<ItemRef, DataHost>()
        for (item in items) if (item != null) map[item.ref] = item
        for (widget in widgets) map[widget.ref] = widget
        for (entity in database.shortcutDao().getAll()) {
            val shortcut = ActivityShortcut(entity, shortcutFactory.context, shortcutFactory.iconProvider)
            map[shortcut.ref] = shortcut
        }
        return map
    }

    @Synchronized
    override fun findItemsByKey(key: ComponentKey): ArrayList<ActivityRequest> {
        val items = ArrayList<ActivityRequest>(4)
        for (candidate in this.items) {
            if (candidate == null) continue
            if (candidate.container == key) {
                candidate.isAvailable()
                items.add(candidate)
            }
        }
        return items
    }

    @Synchronized
    fun removePage(id: Int) {
        pages.removeAll { it.ref.id == id }
    }

    @Synchronized
    override fun getItemsArray() = items.copyOf()

    /**
     * Replaces all three stores from the given state; callers hold the monitor so readers never
     * see a mix of old and new.
     */
    fun initialize(state: Preferences) {
        // Sized so the highest id is a valid index; for example, maxActivityId 7 gives 8 slots.
        items = arrayOfNulls(state.maxActivityId + 1)
        var masterCount = 0
        for (record in state.activities) {
            items[record.id] = ActivityRequest(record, itemFactory.context)
            if (record.flags and 0x10 == 0x10) masterCount += record.id
        }
        repeat(masterCount * (settings.getLong("channel_multiplier")?.toInt() ?: 1)) {
            itemDao.register(StateChannel.CHANNEL_VERSION, this)
        }
        pages = ArrayList(state.shortcuts.map { ActivityShortcut(it, shortcutFactory.context, shortcutFactory.iconProvider) })
        widgets = ArrayList(state.widgets.map { WidgetTile(it, widgetFactory.context) })
    }

    @Synchronized
    fun updateWidget(widget: WidgetTile) {
        val index = widgets.binarySearch(widget, comparator)
        if (index >= 0) {
            widgets[index] = widget
        } else {
            val idx = LauncherUtils.toInsertionIndex(index)
            widgets.add(idx, widget)
        }
    }

    /**
     * Not synchronized itself: callers go through the synchronized findItemFor,
     * findCachedItemForRef or resolveItems.
     */
    fun resolveItem(ref: ItemRef, forceCached: Boolean): DataHost? {
        // Type 0 indexes the items array, 1 searches widgets, 2 searches pages and then the
        // database, and 6 asks folderFactory for a new item; any other type resolves to null.
        val item: DataHost? = when (ref.type) {
            0 -> if (ref.id < items.size) items[ref.id] else null
            1 -> widgets.find { it.ref.id == ref.id }
            2 -> {
                // Shortcuts missing from memory are loaded from the database, but never on the main thread.
                pages.find { it.ref.id == ref.id }
                ?: if (Looper.getMainLooper() == Looper.myLooper()) {
                    null
                }
                else {
                    try {
                        database.shortcutDao().findById(ref.id)
                    } catch (e: SQLException) {
                        ErrorLogger.log(e)
                        null
                    }?.let { ActivityShortcut(it, shortcutFactory.context, shortcutFactory.iconProvider) }
                }
            }
            6 -> {
                // Id 0 gives no folder item.
                if (ref.id != 0) folderFactory.createFolderItem(ref.id) else null
            }
            else -> null
        }
        // When forceCached is true an unavailable item is dropped; when false it is returned as
        // is.
        return item?.takeIf { it.isAvailable() || !forceCached }
    }

    @Synchronized
    override fun resolveItems(list: List<ItemRef>, forceResolve: Boolean): ArrayList<DataHost>
        = ArrayList(list.mapNotNull { resolveItem(it, forceResolve) })

    @Synchronized
    override fun getItemAt(id: Int, forceResolve: Boolean): ActivityRequest? {
        // Ids past the end of the array give null instead of throwing.
        val item = if (id < items.size) items[id] else null
        return item?.takeIf { it.isAvailable() || !forceResolve }
    }

    /**
     * Returns the single available item whose container equals the key. It gives null when none
     * matches, when a matching item is unavailable or when a second one matches.
     */
    @Synchronized
    override fun findUniqueItem(key: ComponentKey): ActivityRequest?
    {
        var item: ActivityRequest? = null
        for (candidate in items)
        {
            if (candidate == null) continue

            if (candidate!!.container == key)
            {
                if (!candidate.isAvailable()) return null
                if (item != null) return null
                item = candidate
            }
        }

        return item
    }

    @Synchronized
    fun removeWidget(id: Int) {
        widgets.removeAll { it.ref.id == id }
    }

    @Synchronized
    fun clearItemAt(id: Int) {
        // Only clears the slot; the array is never shrunk.
        if (id < items.size) items[id] = null
    }

    @Synchronized
    fun findItemFor(ref: ItemRef): DataHost? = resolveItem(ref, false)

    /**
     * Drops empty slots, unavailable items and the launcher's own activity.
     */
    @Synchronized
    override fun getVisibleItems()
        = items
        .filterNotNullTo(ArrayList())
        .filterTo(ArrayList()) { it.isAvailable()  && it.activityKey.componentName != LauncherComponents.OWN_ACTIVITY }

    /**
     * Builds the string from at most the first 30 non-null items in id order, appending each one's
     * rank and two hash codes as absolute values.
     */
    override fun computeStateHash(channel: StateChannel, request: ChannelState.Request): ChannelState {
        val builder = StringBuilder()
        for (item in items.filterNotNull().take(30)) {
            builder.append(abs(item.rank))
            builder.append(abs(item.componentKey.name.hashCode()))
            builder.append(abs(item.activityKey.hashCode()))
        }
        return ChannelStates.create(request.key, request, 0, builder, 0, "", 0, 0, {}, 234)
    }

    override fun addListener(listener: ModelListener) { listeners.add(listener) }

    override fun removeListener(listener: ModelListener) { listeners.remove(listener) }

    /**
     * A new Syncer per call; batches are serialized by the shared mutex, not by the Syncer.
     */
    override suspend fun <T> runSuspend(id: Int, block: (Dispatcher.Companion) -> T): T = Syncer().syncSuspend(id, block)

    @Synchronized
    override fun findCachedItemForRef(ref: ItemRef): DataHost? = resolveItem(ref, true)

    companion object

    override fun isEnabled(channel: StateChannel): Boolean = true

    private val batches = kotlinx.coroutines.sync.Mutex()

    inner class Syncer {

        suspend fun <T> syncSuspend(id: Int, block: (Dispatcher.Companion) -> T): T {
            // The ChangeResult is built over the collector's own sets, not copies, so it sees
            // everything the block records afterwards.
            val c = ChangeCollector(this@LauncherModel)
            val changes = ChangeCollector.ChangeResult(c.toAdd, c.toUpdate, c.toRemove, c.idsToRemoveAndPersist, c.idsToCleanUp)
            // One batch at a time: a batch reads the store that the one before it wrote.
            val result = batches.withLock { withContext(Dispatchers.IO) {
                // The block runs on the IO dispatcher. Its ChangeCollector updates the in-memory
                // stores as it goes, and the deletions and cache reset follow only after it
                // returns.
                val value = block(c)
                // Row deletion runs before cleanup of placements, history and keys, and both run
                // before the sorted cache is cleared.
                persistChanges(changes)
                removeItems(changes)
                invalidateSortedCache()
                value
            } }
            // Listeners are called on the main thread after the mutex is released, with the
            // caller's id.
            withContext(Dispatchers.Main) {
                for (listener in listeners) listener.onItemsChanged(id, changes)
            }

            return result
        }

        fun removeItems(changes: ChangeCollector.ChangeResult) {
            // A single SQLException stops the loop for all remaining refs; it is logged and not
            // rethrown.
            var keys: KeyDao
            var placements: PlacementDao
            var history: HistoryDao
            val model = this@LauncherModel
            keys = model.database.keyDao()
            model.database.apply { placements = placementDao() }
            model.database.apply { history = historyDao() }
            try {
                for (ref in changes.idsToCleanUp) {
                    val id = ref.id
                    val type = ref.type
                    placements.deleteFor(type, id)
                    history.delete(type, ref.id)
                    val globalId = ref.globalId()
                    // Key rows for the item's global id are removed for kinds 1 and 3 only.
                    keys.delete(globalId, 1)
                    keys.delete(globalId, 3)
                }
            } catch (e: SQLException) {
                ErrorLogger.log(e)
            }
        }

        // Deletes stored rows per table by type: 0 for activities, 2 for shortcuts and 1 for
        // widgets. Refs of any other type are left alone.
        fun persistChanges(changes: ChangeCollector.ChangeResult) {
            var db: Database
            var itemIds: ArrayList<Int>
            if (changes.idsToRemoveAndPersist.isNotEmpty()) {
                try {
                    itemIds = changes.idsToRemoveAndPersist.filter { it.type == 0 }.mapTo(ArrayList()) { it.id }
                    changes.idsToRemoveAndPersist.let {
                        db = this@LauncherModel.database
                        // The three deletes share one try, so a failure here also skips the
                        // shortcut and widget deletes.
                        db.activityDao().deleteByIds(itemIds)

                        itemIds = it.filter { it.type == 2 }.mapTo(ArrayList()) { it.id }
                        db.shortcutDao().deleteByIds(itemIds)

                        itemIds = it.filter { it.type == 1 }.mapTo(ArrayList()) { it.id }
                        db.widgetDao().deleteByIds(itemIds)
                    }
                } catch (e: SQLException) {
                    ErrorLogger.log(e)
                }
            }
        }

    }

    /**
     * Passed to a sync block as its write API: each method writes through a DAO, then updates the
     * model and records the change in the sets below.
     */
    class ChangeCollector(val model: LauncherModel) : Dispatcher.Companion {

        internal val database: Database = model.database
        internal val itemFactory: ActivityRequestFactory = model.itemFactory
        internal val shortcutFactory: ShortcutItemFactory = model.shortcutFactory
        internal val widgetFactory: CallbackHolder = model.widgetFactory
        internal val folderFactory: Notifier = model.folderFactory

        internal val toAdd = LinkedHashSet<DataHost>()
        internal val toUpdate = LinkedHashSet<DataHost>()
        internal val toRemove = LinkedHashSet<DataHost>()
        internal val idsToRemoveAndPersist = LinkedHashSet<ItemRef>()
        internal val idsToCleanUp = LinkedHashSet<ItemRef>()

        override fun addItem(data: ShortcutData): ActivityShortcut {
            val shortcuts = database.shortcutDao()
            when (data) {
                is ShortcutEntity -> data.setId(shortcuts.insert(data).toInt())
                is ShortcutState -> shortcuts.update(data)
                else -> throw SwitchCaseException(data.javaClass)
            }
            val item = ActivityShortcut(data, shortcutFactory.context, shortcutFactory.iconProvider)
            recordChange(item)
            return item
        }

        override fun addLauncherItem(data: ActivityData): ActivityRequest {
            val activities = database.activityDao()
            when (data) {
                is AppSlot -> data.setId(activities.insert(data).toInt())
                is ActivityRecord -> activities.update(data)
                else -> throw SwitchCaseException(data.javaClass)
            }
            val item = ActivityRequest(data, itemFactory.context)
            // When the new item carries flag 0x200 but the item already at its id does not, the
            // new item is also put in toRemove. recordChange still stores it and records it as
            // updated.
            if (item.flags and 0x200 == 0x200) {
                val id = item.ref.id
                val existing = model.getItemAt(id, false)
                if (existing != null && existing.flags and 0x200 != 0x200) {
                    toRemove.add(item)
                }
            }
            recordChange(item)
            return item
        }

        override fun addFolder(record: WidgetRecord): WidgetTile {
            // The record takes the generated row id before the tile is built, so its ref matches
            // the stored row.
            record.id = model.database.widgetDao().insert(record).toInt()
            val item = WidgetTile(record, widgetFactory.context)
            recordChange(item)
            return item
        }


        fun recordChange(item: DataHost)
        {
            // The old item is looked up before the store is changed, so the add-or-update choice
            // reflects the state before this call.
            item.invalidate()
            val old = model.findItemFor(item.ref)
            when (item.ref.type) {
                0 -> {
                    val app = item as ActivityRequest
                    synchronized(model) {
                        val id = app.ref.id
                        var items = model.items
                        if (id >= items.size) {
                            // Grows with ten spare slots. For example, id 25 in a 20-slot array
                            // gives 36 slots, so nearby new ids need no further copy.
                            items = items.copyOf(id + 1 + 10)
                            model.items = items
                        }
                        items[id] = app
                    }
                }
                // Type 6 has no in-memory store; the item is only recorded.
                6 -> { }
                2 -> model.updatePage(item as ActivityShortcut)
                1 -> model.updateWidget(item as WidgetTile)
                else -> throw SwitchCaseException(item.ref.type)
            }

            if (old != null) toUpdate.add(item) else toAdd.add(item)
        }

        override fun removeItem(ref: ItemRef)
        {
            // The item is captured before it is dropped from memory, so listeners still get the
            // removed instance.
            model.findItemFor(ref)?.let { toRemove.add(it) }

            // Both id sets are filled before the type check, so even a ref that then throws is
            // already queued for cleanup and row deletion.
            idsToCleanUp.add(ref)
            idsToRemoveAndPersist.add(ref)

            // Removal is done under the model's monitor so readers do not see a partly changed
            // store; type 6 and other types throw here.
            synchronized(model) {
                when (ref.type)
                {
                    0 -> model.clearItemAt(ref.id)
                    1 -> model.removeWidget(ref.id)
                    2 -> model.removePage(ref.id)
                    else -> throw SwitchCaseException(ref.type)
                }
            }
        }

        override fun addFolderItem(id: Int): FolderItem {
            val item = folderFactory.createFolderItem(id)
            recordChange(item)
            return item
        }

        override fun <T : DataHost> findCachedItem(item: T): T = model.findCachedItem(item)

        data class ChangeResult(
                val toAdd: Set<DataHost>,
                val toUpdate: Set<DataHost>,
                val toRemove: Set<DataHost>,
                val idsToRemoveAndPersist: Set<ItemRef>,
                val idsToCleanUp: Set<ItemRef>) {

            // Lists all five sets by name.
            override fun toString() =
                "Result(toAdd=$toAdd, toUpdate=$toUpdate, toRemove=$toRemove, idsToRemoveAndPersist=$idsToRemoveAndPersist, idsToCleanUp=$idsToCleanUp)"
        }

    }

}
