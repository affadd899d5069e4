/*
 * Shows the details dialog's rows in a RecyclerView, choosing a divider, switch or plain text
 * layout from each row's view type. The items list refreshes the whole adapter itself on add,
 * addAll and remove, so callers only change the list; only those three calls notify. Binding sets
 * the text, the enabled state, and either the switch state or the start icon, then sends taps to
 * onClick with the row, its holder and the view.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/** The details dialog's rows; a tap hands the row, its holder and its view to [onClick]. */
class DetailsAdapter(private val onClick: (DetailsItem, Any?, View) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The rows shown; the dialog changes them and the adapter is told. */
    val items: MutableList<DetailsItem> = object : ArrayList<DetailsItem>() {
        override fun add(element: DetailsItem) = super.add(element).also { notifyDataSetChanged() }
        override fun addAll(elements: Collection<DetailsItem>) = super.addAll(elements).also { notifyDataSetChanged() }
        override fun remove(element: DetailsItem) = super.remove(element).also { notifyDataSetChanged() }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    class CheckableHolder(@JvmField val switchView: CompoundButton) : RecyclerView.ViewHolder(switchView)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            3 -> Holder(inflater.inflate(R.layout.details_divider, parent, false))
            // The switch layout's root view must be a CompoundButton, or this cast throws.
            1 -> CheckableHolder(inflater.inflate(R.layout.details_switch, parent, false) as CompoundButton)
            else -> Holder(inflater.inflate(R.layout.details_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // Divider rows keep the inflated layout as is, with no text, icon or click listener.
        if (item.viewType == 3) return
        (view as TextView).text = if (item.subtitle != null) "${item.title}\n${item.subtitle}" else item.title
        view.isEnabled = item.isEnabled()
        // Switch rows show their checked state instead of an icon; every other row gets iconRes as
        // its start drawable, where 0 shows none.
        if (holder is CheckableHolder) holder.switchView.isChecked = item.checked
        else view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        // The holder is passed on so a handler can reach a switch row's CompoundButton, as
        // DetailsItem.updateChecked needs.
        view.setOnClickListener { onClick(item, holder, it) }
    }
}
