package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/** A new set holding the elements and one more (kotlin.collections.SetsKt.plus). */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static <T> Set<T> addTo(Set<? extends T> elements, T element) {
        // The given set is left unchanged; the result is a new set that keeps insertion order.
        return SetsKt.plus((Set<T>) elements, element);
    }
}
