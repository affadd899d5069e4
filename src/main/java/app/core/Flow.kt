package app.core

import android.content.pm.PackageManager
import dralalio.launcher.widget.Widget
import dralalio.launcher.widget.WidgetManager

/**
 * The widget session: what the widget pickers share. [showAll] opens the list of every installed widget
 * ("select widget", "more widgets"): a header per app ([WidgetAmountItem]; pressing it opens or closes the
 * app's group) and the widgets of the open group; pressing one picks it for the picker's slot.
 */
class Flow(val widgetManager: WidgetManager, val widgets: Lazy<Widget>, val session: Session, val errorHandler: Bindings) {
    /** The list of all widgets while it is open, else empty. */
    var rows: List<BaseViewHolder> = emptyList()

    private var picker: WidgetPickerSection? = null

    /** A picker for the home page's widget slot, shown by [listener]. */
    fun slotPicker(listener: ItemListSection.Listener): WidgetPickerSection = SlotWidgetPicker(this, listener)

    fun showAll(section: WidgetPickerSection) {
        if (picker == null) widgets.value.listeners.add(Runnable { build() })
        picker = section
        build()
    }

    private fun build() {
        val section = picker ?: return
        val list = widgets.value
        val context = widgetManager.context
        val rows = ArrayList<BaseViewHolder>()
        for ((app, infos) in list.groups()) {
            val items = infos.map { WidgetItem(it, list.serialCounter) }
            val label = try {
                context.packageManager.getApplicationInfo(app.packageName, 0).loadLabel(context.packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                app.packageName
            }
            val header = MenuItemFactory.Item(list.serialCounter, app, 1, label, ItemType.DEFAULT, null)
            rows.add(WidgetAmountItem(list, header, items, ItemContext(context), context))
            if (list.selectedKey == app) {
                items.mapTo(rows) { ActionItems.Row(it.label, null, null, { section.onItemClicked(it, true, section.expandedState) }) }
            }
        }
        this.rows = rows
        section.listener.onRowsChanged(section)
    }
}
