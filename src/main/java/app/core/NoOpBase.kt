package app.core

/** Names an item as lists join it: its label, or its text when it has none. */
abstract class NoOpBase : (Any?) -> CharSequence {
    /**
     * A null item gives "null"; an item with a null label falls back to its toString.
     */
    override fun invoke(item: Any?): CharSequence = (item as? DataHost)?.label ?: item.toString()
}
