/*
 * Reads drawables and colours through the AndroidX compat loaders, which resolve them against the
 * given context's theme.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/** Drawables and colours read from resources, in the context's theme. */
public final class ResourceHolder {
    /**
     * INSTANCE, drawables and instance all hold this one object.
     */
    public static final ResourceHolder INSTANCE = new ResourceHolder();
    public static final ResourceHolder drawables = INSTANCE;
    public static final ResourceHolder instance = INSTANCE;
    public static final Object lock = new Object();

    private ResourceHolder() {
    }

    public Drawable getDrawable(Context context, int res) {
        return AppCompatResources.getDrawable(context, res);
    }

    /**
     * Static, unlike getDrawable, so it is called on the class.
     */
    public static int getColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }
}
