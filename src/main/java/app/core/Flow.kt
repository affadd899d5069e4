package app.core

import android.content.Context
import android.content.pm.PackageManager
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.widget.Widget
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The widget session: what the widget pickers share. [showAll] opens the list of every installed widget
 * ("select widget", "more widgets"): a header per app ([WidgetAmountItem]; pressing it opens or closes the
 * app's group) and the widgets of the open group; pressing one picks it for the picker's slot. The list shows
 * in a dialog of the home activity, again after each change (a group opened or closed).
 */
class Flow(val widgetManager: WidgetManager, val widgets: Lazy<Widget>, val session: Session, val errorHandler: Bindings) {
    /** The list of all widgets while it is open, else empty. */
    var rows: List<BaseViewHolder> = emptyList()

    /**
     * Null until the first showAll; each rebuild is for whichever picker was set last.
     */
    private var picker: WidgetPickerSection? = null

    /** A picker for the home page's widget slot, shown by [listener]. */
    fun slotPicker(listener: ItemListSection.Listener): WidgetPickerSection = SlotWidgetPicker(this, listener)

    /** Opens the list of every widget for the home page's slot: a widget pressed there takes the slot's place. */
    fun replaceSlotWidget() = showAll(slotPicker(object : ItemListSection.Listener {
        override val context: Context get() = widgetManager.context
        override fun onRowsChanged(section: ItemListSection) {}
    }))

    fun showAll(section: WidgetPickerSection) {
        // Only the first showAll adds the rebuild listener, so repeated calls do not stack
        // listeners.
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
            // An app that can no longer be found is shown by its package name.
            val label = try {
                context.packageManager.getApplicationInfo(app.packageName, 0).loadLabel(context.packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                app.packageName
            }
            val header = MenuItemFactory.Item(list.serialCounter, app, 1, label, ItemType.DEFAULT, null)
            rows.add(WidgetAmountItem(list, header, items, ItemContext(context), context))
            // Only the selected app's group is expanded, below its header.
            if (list.selectedKey == app) {
                items.mapTo(rows) { ActionItems.Row(it.label, null, null, { section.onItemClicked(it, true, section.expandedState) }) }
            }
        }
        // The list is replaced whole, so a reader keeps the list it already took.
        this.rows = rows
        section.listener.onRowsChanged(section)
        // Every build opens a new dialog with the current rows.
        show(rows)
    }

    /** Shows [rows] in a dialog; a header pressed opens or closes its group, a widget pressed is picked. */
    private fun show(rows: List<BaseViewHolder>) {
        // The scope and the dialog manager come from the global Koin container, which must be
        // started or get() throws.
        val koin = GlobalContext.get()
        koin.get<CoroutineScope>().launch {
            val picked = koin.get<DialogManager>().collectDialogItems<Int> {
                setTitle(widgetManager.context.getString(R.string.app_options_select_widget))
                // Option ids are row indices; a row of any other type makes the cast throw.
                rows.forEachIndexed { i, row -> addOption(i, (row as? ActionItems.Row)?.label ?: (row as WidgetAmountItem).text) }
            }
            // The index maps back to the rows this dialog showed, not to a later rebuild; with no
            // pick, nothing runs.
            when (val row = picked.firstOrNull()?.let { rows[it] }) {
                is WidgetAmountItem -> row.onClick(null, null, null)
                is ActionItems.Row -> row.onClick()
            }
        }
    }
}
