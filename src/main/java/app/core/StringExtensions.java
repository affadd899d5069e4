/*
 * Exposes Kotlin's contains and trim to Java callers as static methods that delegate to StringsKt.
 */
package app.core;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.contains. */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Kotlin's CharSequence.trim: leading and trailing whitespace removed. */
    public static CharSequence trim(String text) {
        // The cast selects the CharSequence overload, so the result is a CharSequence.
        return StringsKt.trim((CharSequence) text);
    }
}
