/*
 * The URL itself becomes the link's visible text.
 */
package app.core;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

/** Appends a tappable link to a message. */
public final class LinkUtils {
    private LinkUtils() {
    }

    public static void appendLink(Context context, SpannableStringBuilder message, String url) {
        // The start is taken before appending, so the span covers exactly the URL. Exclusive
        // bounds keep any text appended later outside the link.
        int start = message.length();
        message.append(url);
        message.setSpan(new URLSpan(url), start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
