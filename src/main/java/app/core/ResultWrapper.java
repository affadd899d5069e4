package app.core;

import java.util.List;

/** Kotlin's collection and result helpers (kotlin.collections.CollectionsKt, kotlin.ResultKt) under one name. */
public class ResultWrapper {
    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
