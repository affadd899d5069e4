/*
 * Equality for Java code where either side may be null: two nulls are equal, otherwise
 * first.equals(second) decides.
 */
package app.core;

/** Null-safe equality, as Kotlin's == (kotlin.jvm.internal.Intrinsics.areEqual). */
public final class NullSafe {
    private NullSafe() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
