package app.core;

import java.util.Collection;

/**
 * Utility functions over collections.
 */
public class CollectionSizeUtils extends ResultWrapper {

    /**
     * Returns {@link Iterable collection size} if the collection is a {@link Collection}
     * or the passed default size if it is not.
     */
    public static final int sizeOrDefault(Iterable $this$collectionSizeOrDefault, int defaultSize) {
        // Non-Collection iterables get defaultSize without being iterated, so single-pass
        // iterables are not consumed.
        return $this$collectionSizeOrDefault instanceof Collection
                ? ((Collection) $this$collectionSizeOrDefault).size() : defaultSize;
    }
}
