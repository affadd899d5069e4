/*
 * Drives a dialog that lists launcher items for one anchor item, turning items into list entries
 * and passing them, with loaded rows, to a ListAdapter. Construction builds the adapter, selects
 * the anchor, submits the starting rows and marks the anchor container's notifications seen. Later
 * loads go through loadItems, which either asks the loader for rows or, while refreshing, resolves
 * the pending notification key and submits one updated row. errorState holds that pending key, is
 * written by setPending and gates tryStart.
 */
package app.core

import android.graphics.Point
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.dialog.DialogOwner
import dralalio.launcher.notification.MediaTrackerContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListViewModel(
    val scope: PopupWidgetController,
    val anchor: LauncherItem,
    val items: List<LauncherItem>,
    val viewport: Point,
    val compact: Boolean,
    val singleSelect: Boolean,
    holders: List<BaseViewHolder>,
    rows: List<ListRow>,
    actionHandler: ActionHandler,
    val config: ListConfig,
    val repository: MediaTrackerContract,
    val loader: ListLoader,
    val updater: ItemUpdater,
    val factory: ItemFactory,
    val params: LoadParams,
    val style: Config,
    layout: LayoutHelper,
    viewBinder: ViewBinder
) : DialogContentBase() {

    val adapter: ListAdapter = ListAdapter(
        holders,
        buildItems(),
        anchor,
        viewBinder,
        config,
        actionHandler,
        layout
    )

    val emptyState = ObservableValue<Boolean>(false)
    /**
     * Holds the pending notification key; while it is non-null tryStart refuses, and the refresh
     * path of loadItems uses it to find its notification.
     */
    val errorState = ObservableValue<NotificationKey?>()

    var tile: WidgetTile? = null
    var selectedItem: LauncherItem? = null
    /**
     * Set by tryStart; while true, loadItems refreshes a single notification instead of calling
     * the loader.
     */
    var refreshing = false

    init {
        // Starting on the anchor makes the first loader call use LoadArgs(2).
        selectedItem = anchor
        // With showAll false and no view, the adapter's existing entries are resubmitted with the
        // constructor rows at once.
        submitItems(null, rows, showAll = false)
        markAllSeen()
    }

    fun markAllSeen() {
        try {
            val state = repository.getPackageState(anchor.container) ?: return
            // Marking happens only when the current notification is explicitly unseen; a null
            // current skips it.
            if (state.current?.seen == false) {
                for (n in state.notifications) {
                    n.seen = true
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun buildItems(): ArrayList<ListItem> {
        val hasWidget = !singleSelect
        val result = ArrayList<ListItem>(items.size)
        for ((idx, item) in items.withIndex()) {
            // With singleSelect every entry is unclickable; otherwise only placeholders are.
            val isClickable = hasWidget && item !is PlaceholderItem
            val notification = repository.findNotification(item)
            val listItem = if (notification != null) {
                NotificationItem(
                    anchor, item, notification, idx, isClickable,
                    item == selectedItem,
                    scope, factory.source, factory.timestamp
                )
            } else {
                ListItem(anchor, item, idx, isClickable, style = style)
            }
            result.add(listItem)
        }
        return result
    }

    fun submitItems(view: RecyclerView?, rows: List<ListRow>, showAll: Boolean) {
        val handler = adapter
        // showAll rebuilds entries from items; otherwise the adapter's current entries are reused.
        val listItems = if (showAll) buildItems() else adapter.items
        if (view != null) {
            // With a view, the update is deferred until that view has laid out.
            runAfterLayout(view) { handler.update(listItems, rows) }
        } else {
            handler.update(listItems, rows)
        }

        // Only exactly one row yields a key; zero or several rows store null, and clear=true lets
        // stale popup state be dropped.
        val singleRow = if (rows.size == 1) rows.single().item else null
        setPending(singleRow?.key, clear = true)

        emptyState.value = rows.any { it.state.selected }

        if (!FeatureFlags.enabled) {
            repository.removePackageKey(anchor.container)
        }
    }

    override suspend fun createDialog(scope: DialogHost): DialogOwner<out DialogContentBase> {
        return Owner(
            scope, this, this.scope, config,
            params.source, params.label, params.timestamp, params.extra,
            params.items, params.dirty
        )
    }

    suspend fun loadItems(view: RecyclerView?, showAll: Boolean) {
        val rows: List<ListRow>

        if (!refreshing) {
            // A non-anchor selection passes its index in items, which is -1 if it is not in the
            // list.
            val args = if (selectedItem == anchor) {
                LoadArgs(2)
            } else {
                LoadArgs(3, items.indexOf(selectedItem))
            }
            rows = loader.load(selectedItem, args)
        } else {
            // The refresh path gives up and only shows the popup when no key is pending or the key
            // resolves to no notification.
            val errorKey = errorState.value
            if (errorKey == null) {
                scope.showPopupIfNeeded()
                return
            }
            val notification = repository.resolveNotification(errorKey.key)
            if (notification == null) {
                scope.showPopupIfNeeded()
                return
            }

            val timestamp = withContext(Dispatchers.IO) { notification.fetchItems() }
            // A row is rebuilt and submitted only when the fetch returns a key; the key is stored
            // either way without touching popup state.
            if (timestamp.key != null) {
                val args = LoadArgs(2)
                val row = updater.update(
                    notification, anchor, timestamp, args, true, true
                )
                adapter.rowUpdater.submit(row)
                emptyState.value = false
            }
            setPending(timestamp.key, false)
            return
        }

        // An empty load keeps an existing list unless showAll forces a rebuild.
        if (rows.isEmpty() && adapter.rows.isNotEmpty() && !showAll) {
            scope.showPopupIfNeeded()
            return
        }
        submitItems(view, rows, showAll)
    }

    suspend fun tryStart(view: RecyclerView?, key: NotificationKey?): Boolean {
        if (errorState.value != null) return false
        refreshing = true
        setPending(key, true)
        loadItems(view, false)
        return true
    }

    suspend fun refresh(view: RecyclerView?) {
        loadItems(view, false)
        markAllSeen()
    }

    fun setPending(key: NotificationKey?, clear: Boolean) {
        if (clear) {
            // The popup state is only kept when it is younger than ten minutes and belongs to this container.
            val state = scope.popupState
            // For example, state from the same container that is 599999 ms old is kept, but at
            // 600000 ms it is dropped; a non-ForegroundItem anchor always drops it.
            val retainState = state != null && System.currentTimeMillis() - state.timestamp < 600000L
                    && anchor is ForegroundItem && state.source == anchor.container
            if (!retainState) {
                scope.popupState = null
            }
        }
        errorState.value = key
    }
}
