package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's set plus: a new set with the element added. */
public final class SetUtils {
    private SetUtils() {
    }

    public static <T> Set<T> plus(Set<? extends T> set, T element) {
        return SetsKt.plus((Set<T>) set, element);
    }
}
