package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * A section of an options sheet: the rows [populate] lists (entries picked within a [SelectionGroup], and
 * actions), built again on [notifyChanged] and handed to the sheet through [listener]. While started it loads
 * what it lists in [sectionScope].
 */
abstract class ItemListSection(
    val items: FeedSection2,
    showHeader: Boolean,
    showFooter: Boolean,
    columns: Int,
    selectable: Boolean,
    expanded: Boolean,
    val listener: Listener,
) {
    /** The sheet that shows the section. */
    interface Listener {
        val context: Context

        fun onRowsChanged(section: ItemListSection)
    }

    /**
     * Reads the listener's context on every access, while context below is taken once at
     * construction.
     */
    val draggable: Context get() = listener.context

    /** The sheet's context. */
    @JvmField
    val context: Context = listener.context

    /** The section its option rows belong to, and the group they show under (none). */
    @JvmField
    val optionHost: ItemListSection = this

    @JvmField
    val optionsCallback: ItemGroup? = null

    /** A click from here may always pick an entry (none by default). */
    @JvmField
    val selectionSource: ClickSource? = null

    /** Says that an entry can't be picked here. */
    @JvmField
    val blockedNotice = Notice(listener.context, dralalio.launcher.R.string.pop_up_not_editable)

    /** The answers of a link dialog: the entry is checked, or unchecked. */
    @JvmField
    val checkedAction: (Any?) -> Unit = { if (it is LauncherItem) onItemClicked(it, true, selectionSource) }

    @JvmField
    val uncheckedAction: (Any?) -> Unit = { if (it is LauncherItem) onItemClicked(it, false, selectionSource) }

    /** Where the shortcuts of the apps a section lists come from. */
    @JvmField
    var shortcutSource: AppShortcuts? = null

    /**
     * Looked up from Koin on every call; the container must already be started.
     */
    fun getScrollManager(): ScrollManager = org.koin.core.context.GlobalContext.get().get()

    fun getScreenManager(): ScreenManager = ScreenManager(this)

    /** Applies the section's pending edits; true when something changed. */
    open fun commitEdits(): Boolean = false

    open fun showLinkDialog(anchor: DialogAnchor) {}

    /** The entries of [list] that the section offers. */
    open fun buildShortcutList(list: ArrayList<*>): List<*> = list

    /** Stores what changed, then loads again. */
    open fun refreshAsync() = refresh()

    /** The keys of the items the section is about. */
    open fun getKeys(): List<ItemKey> = emptyList()

    open fun onItemClicked(item: LauncherItem, fromUser: Boolean, source: ClickSource?) {}

    open fun isSelectable(item: LauncherItem): Boolean = true

    /** The rows over the section's entries (such as its header). */
    open fun getActionItems(): List<BaseViewHolder> = emptyList()

    val actionHost: ItemListSection get() = this

    val defaultGroup: ItemGroup? = null

    /** What the sheet shows, in order. */
    var rows: List<BaseViewHolder> = emptyList()

    private var scope: CoroutineScope? = null

    /**
     * Made on first use, on the main dispatcher; after onStop the next call makes a fresh scope.
     */
    fun sectionScope(): CoroutineScope = scope ?: MainScope().also { scope = it }

    open fun onStart() {}

    open fun onStop() {
        // Cancelling stops the loads still running; clearing the field keeps the cancelled scope
        // from being handed out again.
        scope?.cancel()
        scope = null
    }

    abstract fun populate(target: SectionIndex)

    open fun prependSelectItem(list: ArrayList<BaseViewHolder>) {}

    abstract suspend fun loadItems(initial: Boolean)

    open fun refresh() {}

    /**
     * By default every row is rebuilt from populate, whatever was added or removed.
     */
    open fun onItemsUpdated(
        section: FeedSection2, items: List<DataHost>, previousItems: List<DataHost>,
        addedItems: Collection<DataHost>, removedItems: Collection<DataHost>, animate: Boolean,
    ) = notifyChanged()

    open fun onItemClicked(item: DataHost, fromUser: Boolean, group: SelectionGroup) {}

    fun notifyChanged() {
        val index = SectionIndex(16)
        populate(index)
        // A copy, so prependSelectItem can insert in front without changing the index.
        val list = ArrayList(index.items)
        prependSelectItem(list)
        // Rows are replaced before the listener hears, so it always reads the new list.
        rows = list
        listener.onRowsChanged(this)
    }

    /** Lists [item] as an entry of [selection]; pressing it picks it. */
    fun addEntry(
        target: SectionIndex, item: DataHost, icon: Drawable?, style: Int, group: ItemGroup, draggable: Boolean,
        selection: SelectionGroup, checked: Boolean, flags: Int,
    ) {
        // A press reports the entry as clicked by the user, within the given selection.
        target.addItem(ActionItems.Row(item.label, icon, group, { onItemClicked(item, true, selection) }, checked))
    }
}
