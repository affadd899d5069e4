package app.core;

import android.content.Context;

/** Dimension resources read from a context. */
public final class DimenUtils {
    private DimenUtils() {
    }

    /**
     * The given texts joined two by two with the joining text {@code joinRes} (e.g. "%1$s • %2$s");
     * bit 8 of defaults leaves out the third text, bit 16 the fourth.
     */
    public static String joinText(Context context, int joinRes, int first, int second, Integer third, Integer fourth, int defaults) {
        String text = context.getString(first);
        // Masked-out texts become null and are skipped, while second is always joined. Defaults 8
        // with A, B, C, D gives join(join(A, B), D).
        Integer[] rest = {second, (defaults & 8) != 0 ? null : third, (defaults & 16) != 0 ? null : fourth};
        for (Integer res : rest) {
            if (res != null) {
                // Each step passes the text so far as the first argument, so the joins nest left
                // to right.
                text = context.getString(joinRes, text, context.getString(res));
            }
        }
        return text;
    }

    public static int getDimen(Context context, int res) {
        return getPixelSize(context, res);
    }

    /**
     * Two texts joined with the joining text {@code joinRes}; each is given as a string or, when
     * that is null, as a resource. The defaults mask is that of the callers' Kotlin form.
     */
    public static String concatenate(Context context, int joinRes, int firstRes, int secondRes, String first, String second, int defaults) {
        // A non-null string replaces its resource, which is then not looked up.
        return context.getString(joinRes, first != null ? first : context.getString(firstRes),
                second != null ? second : context.getString(secondRes));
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

    public static int getDimensionPixelSize(Context context, int res) {
        return getPixelSize(context, res);
    }

    public static int getResPixelSize(Context context, int res) {
        return getPixelSize(context, res);
    }

    /** A padding in whole pixels. */
    public static int getPaddingPx(Context context, int res) {
        // An offset truncates toward zero, while getPixelSize rounds and keeps a nonzero size at
        // least 1 pixel.
        return context.getResources().getDimensionPixelOffset(res);
    }
}
