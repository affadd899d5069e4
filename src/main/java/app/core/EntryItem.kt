package app.core

import android.widget.TextView

/** A credits row: shows its entry's text, then its emoji. */
class EntryItem(val entry: CreditsEntry, id: Long = IdGenerator.nextId()) : BaseViewHolder(1, id) {
    /**
     * With a subtitle the row reads the text, one space, then the subtitle; without one, just the
     * text.
     */
    val text: String get() = entry.subtitle?.let { "${entry.text} $it" } ?: entry.text

    override fun bindView(holder: ItemHolder) {
        (holder.view as? TextView)?.let {
            it.text = text
            // The emoji goes at the start edge, so it sits on the right in right-to-left layouts.
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.icon, null, null, null)
        }
    }
}
