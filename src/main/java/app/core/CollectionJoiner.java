package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString with its default separator, prefix and postfix when null is passed. */
public final class CollectionJoiner {
    private CollectionJoiner() {
    }

    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaults) {
        // A limit of -1 joins every item, so "..." never appears; a null transform falls back to
        // each item's toString.
        return CollectionsKt.joinToString(items, separator != null ? separator : ", ", prefix != null ? prefix : "",
                postfix != null ? postfix : "", -1, "...", transform);
    }

    /** The first [limit] items, transformed and joined with ", ", then "..." when there are more. */
    public static <T> String join(Iterable<? extends T> items, int limit, CharSequence separator, Function1 transform) {
        // For example, [a, b, c] with limit 2 gives "a, b, ...".
        return CollectionsKt.joinToString(items, separator == null ? ", " : separator, "", "", limit, "...", transform);
    }
}
