/*
 * Forwards two references to the Kotlin runtime's equality helper for Java callers.
 */
package app.core;

/** Null-safe equality, as Kotlin's == (kotlin.jvm.internal.Intrinsics.areEqual). */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
