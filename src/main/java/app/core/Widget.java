package app.core;

import android.content.Context;

/** A card on the home page with a title, an icon and one button (a promotion card). */
public final class Widget {
    public final CharSequence title;
    public final CharSequence buttonText;
    public final int iconRes;
    /** Runs with the card and the pressed view. */
    public final BinaryFunction<Object, Object, Object> onClick;

    /**
     * iconRes is a resource id; onClick is stored as given and not called here.
     */
    public Widget(CharSequence title, CharSequence buttonText, int iconRes, BinaryFunction<Object, Object, Object> onClick) {
        this.title = title;
        this.buttonText = buttonText;
        this.iconRes = iconRes;
        this.onClick = onClick;
    }

    /** What a card is made with. */
    public static final class Builder {
        public final Context context;

        /**
         * Holds the context only; nothing is built from it here.
         */
        public Builder(Context context) {
            this.context = context;
        }
    }
}
