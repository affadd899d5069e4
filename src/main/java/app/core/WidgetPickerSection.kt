/*
 * Lists widget choices for one slot as an item section. populate builds a "no widget" entry, then
 * the current selection, then other widget items up to a limit, and ends with a "more widgets"
 * action; when there are no widget items and selectOnly holds, it adds a "select widget" action
 * instead. selectedItem is recomputed from the state holder's current tile whenever that section
 * reports updates. onStart registers with the widget manager and loads items, and onStop
 * unregisters. Clicks in expandedState either remove the current widget or create one for a
 * different provider.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import dralalio.launcher.widget.WidgetHost
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.launch

abstract class WidgetPickerSection(
    items: FeedSection2,
    val stateHolder: SlotSection,
    columns: Int = 3,
    expanded: Boolean = false,
    listener: ItemListSection.Listener,
    val widgetManager: WidgetManager,
    menuItemFactory: MenuItemFactory,
    flow: Flow,
    val errorHandler: Bindings,
    showHeader: Boolean = true,
    showFooter: Boolean = true,
    val selectOnly: Boolean = true,
) : ItemListSection(items, showHeader, showFooter, columns, true, expanded, listener),
    WidgetHost.RefreshListener {

    /** The form Java sections call, with the default-argument mask of the call: header, footer and select-only on. */
    constructor(
        items: FeedSection2, stateHolder: SlotSection, columns: Int, expanded: Boolean, listener: ItemListSection.Listener,
        widgetManager: WidgetManager, menuItemFactory: MenuItemFactory, flow: Flow, errorHandler: Bindings, mask: Int,
    ) : this(items, stateHolder, columns, expanded, listener, widgetManager, menuItemFactory, flow, errorHandler, true, true, true)

    companion object

    /**
     * Stays null until updateSelection runs; after that it holds either the WidgetItem matching
     * the slot's tile or noWidgetItem.
     */
    var selectedItem: DataHost? = null

    /**
     * Candidates that populate lists and updateSelection matches against; while this is empty,
     * populate lists no widget entries and adds no more-widgets action.
     */
    var widgetItems: List<WidgetItem> = emptyList()

    val noWidgetItem = MenuItemFactory.createItem(
        menuItemFactory,
        R.string.no_widget,
        null,
        R.drawable.ic_block_white_24dp,
        null,
        ItemType.SECONDARY,
        22,
        202
    )

    val selectWidgetItem = ItemGroup(
        icon = DrawableLoader.load(draggable, R.drawable.ic_widget_small_24dp),
        title = draggable.getString(R.string.app_options_select_widget),
    )

    /**
     * Shown when there are no widget items: populate appends it in selectOnly mode, and otherwise
     * prependSelectItem puts it first when nothing is selected.
     */
    val selectWidgetAction = ActionItems.create(
        host = actionHost,
        labelRes = R.string.app_options_select_widget,
        icon = R.drawable.ic_widget_24dp,
        onClick = SelectWidgetHandler(flow, this),
        subItem = if (selectOnly) selectWidgetItem else defaultGroup,
        subLevel = if (selectOnly) 28 else 0,
        enabled = true,
        flags = 10,
    )

    /**
     * Appended after the widget entries whenever widgetItems is non-empty, even when fewer than
     * the limit are listed.
     */
    val moreWidgetsAction = ActionItems.create(
        host = actionHost,
        labelRes = R.string.app_options_select_more_widgets,
        icon = R.drawable.ic_expand_more_24dp,
        onClick = MoreWidgetsHandler(flow, this),
        subItem = selectWidgetItem,
        subLevel = 28,
        enabled = true,
        flags = 10,
    )

    /**
     * Every entry from populate uses this group, and onItemClicked reacts only to clicks in it.
     */
    val expandedState = SelectionGroup(true)

    /**
     * Undoes the registration made in onStart, so refresh callbacks stop while the section is
     * stopped.
     */
    final override fun onStop() {
        super.onStop()
        widgetManager.listeners.remove(this)
    }

    final override fun populate(target: SectionIndex) {
        // Widgets are not offered while the device runs in safe mode
        if (widgetManager.context.packageManager.isSafeMode) return

        val selected = selectedItem
        val none = noWidgetItem
        // With selectOnly off and "no widget" selected, the section lists nothing. A null
        // selection does not return here.
        if (!selectOnly && selected == none)
            return

        // The no-widget entry always comes first and is checked when it is the current selection.
        addEntry(
            target,
            none,
            null,
            5,
            selectWidgetItem,
            false,
            expandedState,
            none == selected,
            18
        )

        // Counts entries after the no-widget one, the selection included. Example: with a
        // selection and ten other widgets, the selection makes i 1, seven others raise it to 8,
        // and the loop breaks, so eight entries are shown.
        var i = 0

        // The selection is listed second and checked, wherever it sits in widgetItems.
        if (selected != null && selected != none) {
            addEntry(
                target,
                selected,
                null,
                3,
                selectWidgetItem,
                false,
                expandedState,
                true,
                18
            )
            i++
        }

        if (widgetItems.isNotEmpty()) {
            for (widget in widgetItems) {
                // Skips the selection so it is not listed twice; the limit is still checked after
                // a skipped item.
                if (widget != selected) {
                    addEntry(
                        target,
                        widget,
                        null,
                        3,
                        selectWidgetItem,
                        false,
                        expandedState,
                        false,
                        18
                    )
                    i++
                }
                // At most 8 entries are listed before the "more widgets" action
                if (i >= 8) break
            }
            target.addItem(moreWidgetsAction)
        } else if (selectOnly)
            target.addItem(selectWidgetAction)
    }

    fun updateSelection() {
        val currentWidget = (stateHolder.currentItem() as WidgetTile?)
        // If no candidate shares the tile's providerInfo, the selection falls back to
        // noWidgetItem.
        selectedItem = widgetItems.find { currentWidget?.providerInfo == it.providerInfo } ?: noWidgetItem
    }

    override fun prependSelectItem(list: ArrayList<BaseViewHolder>) {
        // This covers the state that populate leaves empty when selectOnly is off, as long as
        // there are also no widget items.
        if (!selectOnly && widgetItems.isEmpty() && selectedItem == noWidgetItem) {
            list.add(0, selectWidgetAction)
        }
    }

    final override fun onStart() {
        super.onStart()
        widgetManager.listeners.add(this)
        // Items load in a coroutine, so the first populate may see an empty widgetItems.
        sectionScope().launch {
            loadItems(true)
        }
    }

    final override fun onItemsUpdated(
        section: FeedSection2,
        items: List<DataHost>,
        previousItems: List<DataHost>,
        addedItems: Collection<DataHost>,
        removedItems: Collection<DataHost>,
        animate: Boolean
    ) {
        when (section) {
            // Updates from the slot's own section only refresh the selection and redraw; updates
            // from other sections go to the base class.
            stateHolder -> {
                updateSelection()
                notifyChanged()
            }
            else -> super.onItemsUpdated(
                section,
                items,
                previousItems,
                addedItems,
                removedItems,
                animate
            )
        }
    }

    override fun onItemClicked(item: DataHost, fromUser: Boolean, group: SelectionGroup) {
        super.onItemClicked(item, fromUser, group)
        when (group) {
            // Any item in this group that is neither noWidgetItem nor a WidgetItem raises
            // SwitchCaseException.
            expandedState -> when (item) {
                noWidgetItem -> sectionScope().launch {
                    // Picking "no widget" when the slot has no tile does nothing; otherwise
                    // removal goes through the manager's confirmation.
                    val w = stateHolder.currentItem() as WidgetTile? ?: return@launch
                    widgetManager.confirmRemoveWidget(w)
                }
                is WidgetItem -> {
                    val w = (stateHolder.currentItem() as WidgetTile?)
                    // Picking the provider already in the slot does nothing. Only
                    // WidgetCreationException is caught and shown; other failures pass on.
                    if (w?.providerInfo != item.providerInfo) {
                        sectionScope().launch {
                            try {
                                val newWidget = widgetManager.createWidget(item, stateHolder)
                                DebugLogs.log("new widget: $newWidget")
                            } catch (e: WidgetManager.WidgetCreationException) {
                                errorHandler.showError(e, null)
                            }
                        }
                    }
                }
                else -> throw SwitchCaseException(item.componentKey.id)
            }
        }
    }

    /**
     * The widget host's refresh callback reloads items in the section scope.
     */
    final override fun refresh() {
        sectionScope().launch {
            loadItems(false)
        }
    }

    /**
     * No header actions by default; subclasses may override this.
     */
    open fun headerActions(): List<HeaderAction> = emptyList()
}
