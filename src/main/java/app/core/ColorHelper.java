package app.core;

/** Colour arithmetic on packed ARGB ints. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha byte replaced by {@code alpha} (0 to 255). */
    public static int withAlpha(int color, int alpha) {
        // For example, withAlpha(0xFF112233, 0x80) gives 0x80112233; alpha is masked to its low 8
        // bits.
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }
}
