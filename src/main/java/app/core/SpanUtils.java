package app.core;

import android.text.SpannableStringBuilder;

/** Line handling in built texts. */
public final class SpanUtils {
    private SpanUtils() {
    }

    /** Ends the current line, so the next part starts on its own line. */
    public static void finish(SpannableStringBuilder builder) {
        int length = builder.length();
        // An empty builder gets no newline, and one already ending in '\n' gets no second one, so
        // no blank lines appear.
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }
}
