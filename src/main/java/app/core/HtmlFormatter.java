package app.core;

import android.text.Html;
import android.text.Spanned;

/** HTML text with the given Html.FROM_HTML flags. */
public final class HtmlFormatter {
    private HtmlFormatter() {
    }

    /**
     * The flags go to Html.fromHtml unchanged. This two-argument form exists from API level 24.
     */
    public static Spanned fromHtml(String html, int flags) {
        return Html.fromHtml(html, flags);
    }
}
