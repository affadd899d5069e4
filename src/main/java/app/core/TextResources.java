/*
 * Concatenates string resources into one spannable text, and getText keeps any styling each
 * resource carries.
 */
package app.core;

import android.content.Context;
import android.text.SpannableStringBuilder;

/** Joins string resources with a separator resource between them. */
public final class TextResources {
    private TextResources() {
    }

    public static CharSequence concat(Context context, int separatorRes, int... parts) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            // The separator goes only between parts, so three parts give part, separator, part,
            // separator, part, and no parts give empty text.
            if (i > 0) {
                text.append(context.getText(separatorRes));
            }
            text.append(context.getText(parts[i]));
        }
        return text;
    }
}
