package app.core;

/** A home list item's place: the rank of its view type first (SortOrder), then its own order. */
public interface SortableItem {
    default int viewType() {
        // Anything that is not a ChangeObserver must be a BaseViewHolder, or the cast throws.
        return this instanceof ChangeObserver ? ((ChangeObserver) this).getViewType() : ((BaseViewHolder) this).viewType;
    }

    default int sortOrder() {
        // All items other than ChangeObservers share order 0.
        return this instanceof ChangeObserver ? ((ChangeObserver) this).getSortOrder() : 0;
    }
}
