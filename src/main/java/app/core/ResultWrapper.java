package app.core;

import java.util.List;

/** Kotlin's collection helpers (kotlin.collections.CollectionsKt); CollectionSizeUtils adds to them. */
public class ResultWrapper {
    public static <T> List<T> listOf(T... elements) {
        // The elements as a read-only list; a call with no arguments gives an empty list.
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
