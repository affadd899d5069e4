/*
 * Static helpers that call Kotlin's Intrinsics. Five names all do the same null-safe equality
 * check, and one compares longs.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality and comparison, as Kotlin's == and compareTo (kotlin.jvm.internal.Intrinsics). */
public final class InsetsComparator {
    private InsetsComparator() {
    }

    /**
     * Two nulls are equal; null and non-null are not; otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean valuesEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isSame(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Returns -1, 0 or 1; for example, compare(3, 7) is -1.
     */
    public static int compare(long first, long second) {
        return Intrinsics.compare(first, second);
    }
}
