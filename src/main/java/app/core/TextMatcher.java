package app.core;

import kotlin.text.StringsKt;

/** Kotlin's text search (StringsKt.indexOf / contains) as the decompiled calls name it. */
public final class TextMatcher {
    private TextMatcher() {
    }

    /** indexOf(other, startIndex, ignoreCase); the mask says which arguments were Kotlin defaults. */
    public static int indexOf(String text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Returns -1 when other is absent. A negative startIndex counts as 0.
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    public static boolean containsChar(String text, char c) {
        // A case-sensitive search for the single character.
        return StringsKt.contains(text, c, false);
    }
}
