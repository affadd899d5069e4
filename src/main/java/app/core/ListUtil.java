package app.core;

import kotlin.collections.CollectionsKt;

/** Kotlin's list functions as the search hints call them. */
public final class ListUtil {
    private ListUtil() {
    }

    public static <T> AppItemList<T> toList(Iterable<? extends T> items) {
        return new AppItemList<>(CollectionsKt.toList(items));
    }

    public static void throwIndexOverflow() {
        // Always throws ArithmeticException, for an index count that passes Int.MAX_VALUE.
        CollectionsKt.throwIndexOverflow();
    }
}
