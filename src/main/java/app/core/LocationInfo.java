/*
 * Holds one header location line and compares by value, so a line with unchanged text and icon
 * counts as equal.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Objects;

/** The location line of the header: its text and optional icon. */
public final class LocationInfo {
    public final CharSequence text;
    public final int iconRes;

    public LocationInfo(CharSequence text, int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }

    public Drawable getIcon(Context context) {
        // Zero means no icon and gives null, so getDrawable is called only for a set resource.
        return iconRes == 0 ? null : context.getDrawable(iconRes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocationInfo && Objects.equals(((LocationInfo) o).text, text) && ((LocationInfo) o).iconRes == iconRes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, iconRes);
    }
}
