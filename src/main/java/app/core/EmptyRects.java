package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list; EMPTY is an empty list of this type. */
public final class EmptyRects extends EmptyItemList {
    /**
     * value and rects refer to this same list, while EMPTY is a separate instance.
     */
    public static final List list = CollectionsKt.emptyList();
    public static final EmptyRects EMPTY = new EmptyRects();
    public static final List value = list;
    public static final List rects = list;

    private EmptyRects() {
    }
}
