/*
 * Resolves its title string once, at construction, and binding sets it only when the holder's view
 * is a TextView.
 */
package app.core

import android.content.Context
import android.widget.TextView

/** A page's title row. */
class TitleItem(context: Context, titleRes: Int) : BaseViewHolder(1, IdGenerator.nextId()) {
    val text: String = context.getString(titleRes)

    override fun bindView(holder: ItemHolder) {
        (holder.view as? TextView)?.text = text
    }
}
