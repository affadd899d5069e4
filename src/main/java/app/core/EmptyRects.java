package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list. */
public final class EmptyRects {
    public static final List list = CollectionsKt.emptyList();
    public static final List EMPTY = list;
    public static final List value = list;

    private EmptyRects() {
    }
}
