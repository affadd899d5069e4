/*
 * Wraps an item iterable so that callers walk it with ItemIterator's hasMore and next.
 */
package app.core;

import java.util.Iterator;

/** The index's items, walked with an {@link ItemIterator}. */
public final class ItemIterable {
    private final Iterable<Item> items;

    public ItemIterable(Iterable<Item> items) {
        this.items = items;
    }

    public static final class ItemIterator {
        private final Iterator<Item> iterator;

        /**
         * Each new iterator starts a fresh pass over the items.
         */
        public ItemIterator(ItemIterable iterable) {
            this.iterator = iterable.items.iterator();
        }

        public boolean hasMore() {
            return iterator.hasNext();
        }

        /**
         * Call only while hasMore is true, or the underlying iterator's next throws.
         */
        public Item next() {
            return iterator.next();
        }
    }
}
