package app.core;

import android.content.Context;

/** Makes home page cards. */
public final class ItemActions {
    private ItemActions() {
    }

    /** A card with a title, one button and an icon; the last argument is Kotlin's default-argument mask (unused here). */
    public static Widget createButtonWidget(Context context, Widget.Builder builder, int titleRes, CharSequence title,
            int buttonRes, CharSequence buttonText, int iconRes, int flags, BinaryFunction onClick, int mask) {
        // Text given directly wins; a resource is read only when its text is null.
        return new Widget(title != null ? title : context.getText(titleRes),
                buttonText != null ? buttonText : context.getText(buttonRes), iconRes, onClick);
    }
}
