package app.core

import kotlinx.coroutines.launch

/** The picker of the home page's widget slot: it offers every installed widget, the slot's own checked. */
class SlotWidgetPicker(private val session: Flow, listener: Listener) : WidgetPickerSection(
    session.widgetManager.slot, session.widgetManager.slot, listener = listener, widgetManager = session.widgetManager,
    menuItemFactory = MenuItemFactory(session.widgets.value.serialCounter), flow = session, errorHandler = session.errorHandler,
) {
    override suspend fun loadItems(initial: Boolean) {
        val payload = session.widgets.value.serialCounter
        // Rebuilt from every installed provider on each load, all with the session's current
        // serial counter.
        widgetItems = widgetManager.appWidgetManager.installedProviders.map { WidgetItem(it, payload) }
        updateSelection()
        notifyChanged()
        // Only the first load starts the collector; otherwise every reload would add another one.
        if (initial) {
            // The slot's changes (a picked or removed widget) change which entry is checked.
            sectionScope().launch {
                // Because the last value is replayed, this also runs once right after collection
                // starts.
                stateHolder.changes.collect { onItemsUpdated(stateHolder, emptyList(), emptyList(), emptyList(), emptyList(), false) }
            }
        }
    }
}
