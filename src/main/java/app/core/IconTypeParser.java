package app.core;

/** Reads the day/night letter that ends a weather icon id ("01d" is day, "01n" night). */
public final class IconTypeParser {
    private IconTypeParser() {
    }

    public static char parse(String icon) {
        // Throws on an empty string, since there is no last character to return.
        return kotlin.text.StringsKt.last(icon);
    }

    /** Kotlin's String.take: the first n chars, or all of a shorter string. */
    public static String prefix(String text, int n) {
        return kotlin.text.StringsKt.take(text, n);
    }
}
