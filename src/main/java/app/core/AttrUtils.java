package app.core;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/** Reads theme attributes and dimensions. */
public final class AttrUtils {
    private AttrUtils() {
    }

    /** The colour a theme attribute names, whether it holds a colour resource or a colour value. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A resourceId means a colour resource to look up; otherwise data is the colour itself. An
        // attribute the theme lacks leaves data 0, which is transparent.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    /**
     * Rounded to whole pixels, and at least 1 for a non-zero size.
     */
    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
