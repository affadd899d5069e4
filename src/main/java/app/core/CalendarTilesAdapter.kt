package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope

/**
 * The expanded agenda's calendar tiles: one [CalendarEventItem] per event, sorted. A tap on a tile
 * starts [TileClickJob] in [scope] through [ViewLaunchAction]; the job opens the tapped event.
 */
class CalendarTilesAdapter(@JvmField val context: Context, @JvmField val scope: CoroutineScope) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items: List<BaseItem> = emptyList()
    @JvmField val formatter = TimeFormatter()
    /** The event whose tile was tapped last: the one the click job opens. */
    @JvmField var clicked: EventData? = null
    private val click = ViewLaunchAction(this)

    /** Shows a tile for each of the events. */
    fun show(events: List<EventData>) {
        // Sorting uses BaseItem.compareTo, which orders by kind alone; tiles of one kind keep the
        // events' order because sorted is stable.
        val next = events.map { CalendarEventItem.Factory.create(context, formatter, it) }.sorted()
        // An equal list leaves the bound views alone, so an unchanged refresh causes no rebinding.
        if (next != items) {
            items = next
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the item's layout resource, so onCreateViewHolder can inflate the view type
     * directly.
     */
    override fun getItemViewType(position: Int) = items[position].getLayoutRes()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item must be a CalendarEventItem; any other BaseItem throws ClassCastException
        // here.
        val item = items[position] as CalendarEventItem
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tile_title).text = item.title
        view.findViewById<TextView>(R.id.tile_subtitle).apply {
            text = item.subtitle
            // GONE, not INVISIBLE, so a tile without a subtitle takes no space for it.
            visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.tile_color).setBackgroundColor(item.color)
        view.setOnClickListener {
            // Set before the click runs, so the job opens this tile's event rather than the one
            // tapped before.
            clicked = item.event
            click.invoke(it)
        }
    }

    /** A tile: its id, its kind (which orders tiles of different kinds) and its layout. */
    abstract class BaseItem(@JvmField val itemId: Long, @JvmField val kind: Int) : Comparable<BaseItem> {
        abstract fun getLayoutRes(): Int

        abstract fun areItemsTheSame(that: Any?): Boolean

        abstract fun areContentsTheSame(that: BaseItem): Boolean

        /**
         * Tiles of the same kind compare equal.
         */
        override fun compareTo(other: BaseItem): Int = kind.compareTo(other.kind)
    }
}
