package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow

/**
 * The home list: one row per home item, made for its view type (header, media card, widget,
 * tutorial card, app). A tap on a row's view with an id goes to its item's onAttached.
 */
class HomeAdapter(
    private val context: Context,
    private val handler: ActionHandler?,
    private val scope: CoroutineScope,
) : RecyclerView.Adapter<ItemHolder>(), ItemAdapter {
    @JvmField var items: List<BaseViewHolder> = emptyList()

    override fun getItems(): List<BaseViewHolder> = items

    override fun getCallbackTarget(): ActionHandler? = handler
    private val fonts = lazy { FontSettings() }

    fun submit(list: List<BaseViewHolder>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflater = LayoutInflater.from(context)
        val holder = when (viewType) {
            2, 3, 5 -> AgendaHolder(context, inflater.inflate(R.layout.home_agenda, parent, false), fonts,
                CalendarTilesAdapter(context, scope))
            6 -> MediaItemHolder(context, inflater.inflate(R.layout.home_media_card, parent, false))
            7 -> WidgetHolder(ItemContext(context), FrameLayout(context).apply {
                id = R.id.home_widget
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }, HolderArgs(emptyFlow(), scope))
            10 -> ItemHolder(context, inflater.inflate(R.layout.home_tutorial_card, parent, false), false)
            13 -> ItemHolder(context, inflater.inflate(R.layout.home_app_row, parent, false), false)
            9 -> ItemHolder(context, inflater.inflate(R.layout.search_row, parent, false), false)
            else -> ItemHolder(context, View(context), false)
        }
        listenForClicks(holder, holder.itemView)
        return holder
    }

    private fun listenForClicks(holder: ItemHolder, view: View) {
        if (view.id != View.NO_ID) {
            view.setOnClickListener { clicked ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) items[position].onAttached(handler, holder, clicked)
            }
            view.setOnLongClickListener(ItemLongClickListener(this, holder))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) listenForClicks(holder, view.getChildAt(i))
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        items[position].applyVisibility(holder)
        // The agenda's expansion is shown again on each bind, as a tap on it rebinds the same item.
        if (holder is AgendaHolder) holder.bindItem(items[position] as AgendaItem)
    }
}
