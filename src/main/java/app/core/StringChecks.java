package app.core;

/** String helpers in the shape of Kotlin's text functions. */
public final class StringChecks {
    private StringChecks() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Replaces every occurrence literally, not as a regex.
        return text.replace(oldValue, newValue);
    }

    /** Kotlin's isBlank: empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** Kotlin's isNullOrEmpty. */
    public static boolean isEmpty(String text) {
        // Null counts as empty, unlike String.isEmpty.
        return text == null || text.isEmpty();
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // With ignoreCase, "Mail" starts with "ma".
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
