package app.core;

import kotlin.text.StringsKt;

/** The single character of a one-character text (StringsKt.single). */
public final class CharParser {
    private CharParser() {
    }

    public static char parseChar(String text) {
        // Throws when the text is empty or longer than one character.
        return StringsKt.single(text);
    }
}
