package app.core

/** The rows an [ItemBuilder] made for one page, by id (ids run from 0 to one less than [size]). */
class ItemList(val size: Int) {
    /**
     * Every slot is null until a row is stored at its id.
     */
    val rows = arrayOfNulls<BaseViewHolder>(size)
}
