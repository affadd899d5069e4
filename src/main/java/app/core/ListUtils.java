package app.core;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers, as Kotlin's collection functions. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The last element, or null for an empty list. */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(elements, comparator);
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }

    public static <T> List<T> plus(Iterable<? extends T> elements, Iterable<? extends T> more) {
        return CollectionsKt.plus(elements, more);
    }

    /** Inserts the item where the comparator sorts it, after equal ones. */
    public static <T> void addItem(List<T> list, T item, Comparator<? super T> comparator) {
        // The list must already be sorted by this comparator, or the index found means nothing.
        int index = Collections.binarySearch(list, item, comparator);
        if (index < 0) {
            // Example: a result of -3 means the item goes in at 2.
            index = -index - 1;
        } else {
            // The search may land on any equal element, so step past all of them and insert after
            // the last.
            while (index < list.size() && comparator.compare(list.get(index), item) == 0) {
                index++;
            }
        }
        list.add(index, item);
    }
}
