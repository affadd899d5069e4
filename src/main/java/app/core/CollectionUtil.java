package app.core;

import java.util.Collection;

/** Kotlin's collectionSizeOrDefault: a collection's size, else the default. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        // Counting would mean walking the iterable, so anything that is not a collection gets the
        // default.
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
