package app.core

import android.app.Notification
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import org.koin.core.context.GlobalContext

/**
 * The rows of an item's popup: its section rows ([holders], such as its widgets), its entries
 * ([items], its shortcuts) and its notification [rows]. Tapping a section row runs it; tapping an
 * entry opens its item through [actionHandler] and closes the popup; a long press on a shortcut entry opens its details.
 */
class ListAdapter(
    var holders: List<BaseViewHolder>,
    items: List<ListItem>,
    val anchor: LauncherItem,
    val viewBinder: ViewBinder,
    val config: ListConfig,
    val actionHandler: ActionHandler,
    val layout: LayoutHelper,
) : RecyclerView.Adapter<ItemHolder>() {
    var items: List<ListItem> = items
        private set
    var rows: List<ListRow> = emptyList()
        private set

    /** Adds or replaces one notification row. */
    val rowUpdater = RowUpdater()

    inner class RowUpdater {
        fun submit(row: ListRow) {
            // Any row with the same notification key is dropped before the new one is appended
            // last, so a notification has at most one row; rows with null keys count as the same.
            rows = rows.filter { it.item.key?.key != row.item.key?.key } + row
            // The whole list redraws; no single-row change is reported.
            notifyDataSetChanged()
        }
    }

    fun update(items: List<ListItem>, rows: List<ListRow>) {
        this.items = items
        this.rows = rows
        notifyDataSetChanged()
    }

    /**
     * Positions run section rows, then entries, then notification rows; onBindViewHolder splits
     * them the same way.
     */
    override fun getItemCount() = holders.size + items.size + rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(parent.context, LayoutInflater.from(parent.context).inflate(R.layout.dialog_item, parent, false), false)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Every row is inflated from dialog_item; a view other than a TextView would throw here.
        val view = holder.view as TextView
        // A recycled holder may still carry an earlier row's listeners, so both are cleared before
        // binding.
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
        when {
            position < holders.size -> {
                val row = holders[position]
                row.bindView(holder)
                if (row is ActionItems.Row) view.setOnClickListener { row.onClick() }
                // The "Edit <item>" header opens the item's details dialog in place of the popup.
                if (row is HeaderItem) view.setOnClickListener {
                    config.dialogs.dismissDialog(null, false, null)
                    DetailsRequest.open(anchor as DataHost)
                }
            }
            position < holders.size + items.size -> {
                val entry = items[position - holders.size]
                // An entry's item must be a DataHost, or this throws ClassCastException.
                val item = entry.item as DataHost
                entry.bindView(holder)
                if (entry.isClickable) view.setOnClickListener {
                    item.bindView(actionHandler, it, null, null)
                    // The item is opened before the popup closes.
                    config.dialogs.dismissDialog(null, false, null)
                }
                // A long press on a shortcut asks for its own popup (its details).
                if (item is ActivityShortcut) view.setOnLongClickListener {
                    GlobalContext.get().get<PopupWidgetController>().tryShowPopup(item, actionHandler, entry, it)
                }
            }
            else -> {
                // Example: with 2 section rows and 3 entries, position 6 shows rows[1].
                val notification = rows[position - holders.size - items.size].item.key?.key
                // A missing key or title leaves the text empty.
                view.text = notification?.notification?.extras?.getCharSequence(Notification.EXTRA_TITLE)
            }
        }
    }
}
