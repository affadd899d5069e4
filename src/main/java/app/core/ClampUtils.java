package app.core;

/** Keeps a value within a range. */
public final class ClampUtils {
    private ClampUtils() {
    }

    /** The value, raised to min and then lowered to max. */
    public static int clamp(int value, int min, int max) {
        // When min is above max the result is max: clamp(5, 10, 3) is 3.
        return Math.min(Math.max(value, min), max);
    }

    public static int clamp(int value, SizePair range) {
        return clamp(value, range.first, range.last);
    }
}
