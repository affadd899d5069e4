package app.core

/** Orders the model's shortcuts and widgets by id, so they can be looked up by binary search. */
class ItemComparator : Comparator<DataHost> {
    /**
     * Ascending by id; lists must be sorted with this before any binary search with it.
     */
    override fun compare(a: DataHost, b: DataHost): Int = a.ref.id.compareTo(b.ref.id)
}
