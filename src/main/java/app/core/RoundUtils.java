package app.core;

/** Rounding of doubles to ints, half up. */
public final class RoundUtils {
    private RoundUtils() {
    }

    public static int toPixels(double value) {
        // Math.round gives a long, cast to int: 2.5 gives 3, -2.5 gives -2.
        return (int) Math.round(value);
    }
}
