package app.core;

import android.graphics.drawable.Drawable;

/** The decorations the home list draws for the section it shows: the divider between items. */
public class ScreenDecorationsManager {
    public Drawable divider;

    public void update(FeedSection section) {
        // The section's answer always replaces the previous divider.
        divider = section.getDividerDrawable();
    }

    public void decorate(FeedSection section) {
        // Decorating only refreshes the divider.
        update(section);
    }
}
