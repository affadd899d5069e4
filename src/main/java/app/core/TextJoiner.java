package app.core;

import android.content.Context;

/** Joins string resources with a separator string resource. */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** Bits 0x8 and 0x10 of {@code defaults} drop the third and fourth text. */
    public static String joinStrings(Context context, int separatorRes, int first, int second, Integer third, Integer fourth, int defaults) {
        // A set bit drops the text even when one is passed. For example, defaults 0x18 keeps only
        // first and second.
        if ((defaults & 8) != 0) third = null;
        if ((defaults & 0x10) != 0) fourth = null;
        String separator = context.getString(separatorRes);
        StringBuilder text = new StringBuilder(context.getString(first)).append(separator).append(context.getString(second));
        // Each kept text is preceded by the separator, so none is left trailing.
        if (third != null) text.append(separator).append(context.getString(third));
        if (fourth != null) text.append(separator).append(context.getString(fourth));
        return text.toString();
    }
}
