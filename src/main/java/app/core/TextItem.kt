/*
 * Shows text and a lazily loaded drawable in a holder, caching the drawable on the item.
 */
package app.core

import android.graphics.drawable.Drawable

abstract class TextItem : BaseViewHolder {
    val text: CharSequence
    var drawable: Drawable? = null

    constructor(text: CharSequence) : this(0, IdGenerator.nextId(), text)

    constructor(type: Int, id: Long, text: CharSequence) : super(type, id) {
        this.text = text
    }

    /**
     * Final, so subclasses keep the text check: items match only when the base check passes and
     * their texts are equal.
     */
    final override fun sameStateAs(other: BaseViewHolder): Boolean {
        return super.sameStateAs(other) &&
                other is TextItem && text == other.text
    }

    override fun bindView(holder: ItemHolder) {
        // Any other holder type throws IllegalArgumentException.
        require(holder is TextHolder)
        holder.simpleText.text = text
        // The loaded drawable is kept so later binds can reuse it.
        holder.launchWithDrawable(drawable) {
            loadDrawable(holder).also { drawable = it }
        }
    }

    abstract suspend fun loadDrawable(holder: TextHolder): Drawable
}
