package app.core;

import android.content.Context;

/** Dimension resources read from a context. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static float dimenPixels(Context context, int res) {
        return context.getResources().getDimension(res);
    }
}
