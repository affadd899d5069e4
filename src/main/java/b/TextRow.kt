package b

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.BaseViewHolder
import app.core.IdGenerator
import app.core.ItemHolder

/** A search row (view type 9): one line of text, which may act when tapped. */
abstract class TextRow(id: Long = IdGenerator.nextId()) : BaseViewHolder(9, id) {
    abstract fun text(context: Context): CharSequence

    /**
     * No action by default. Override this or the form that takes the view.
     */
    open fun onClick(context: Context) {}

    /** A tap on the row's [view]. */
    open fun onClick(context: Context, view: View) = onClick(context)

    /**
     * The text is set only on a TextView, but any view still gets the click listener.
     */
    override fun bindView(holder: ItemHolder) {
        (holder.view as? TextView)?.text = text(holder.context)
        holder.view.setOnClickListener { onClick(holder.context, it) }
    }
}
