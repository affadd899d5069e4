package app.core

/** What a details dialog is opened for: an item, whose details it shows. */
open class DetailsSource(@JvmField val item: LauncherItem) {
    /**
     * A subclass may return other details; by default this is the item itself.
     */
    open fun getDetails(): LauncherItem = item
}
