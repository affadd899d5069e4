/*
 * Gives Java callers Kotlin's addAll over any Iterable; the elements come first here, the target
 * second, and the result tells whether the target changed.
 */
package app.core;

import java.util.Collection;

/** Kotlin's addAll(Iterable) for Java callers. */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static <T> boolean addAll(Iterable<? extends T> elements, Collection<? super T> target) {
        return kotlin.collections.CollectionsKt.addAll(target, elements);
    }
}
