package app.core;

/** Kotlin's number rounding as the code calls it. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Kotlin's roundToInt: the nearest int, halves up. */
    public static int roundToInt(float value) {
        // Example: 2.5f gives 3 and -2.5f gives -2; NaN throws.
        return kotlin.math.MathKt.roundToInt(value);
    }
}
