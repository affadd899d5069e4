package app.core;

import android.content.Context;

/** Dimension resources read from a context. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static float dimenPixels(Context context, int res) {
        return context.getResources().getDimension(res);
    }

    public static int getPixelSize(Context context, int res) {
        return context.getResources().getDimensionPixelSize(res);
    }

    public static float getFloatDimen(Context context, int res) {
        return context.getResources().getDimension(res);
    }
}
