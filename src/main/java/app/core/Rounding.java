package app.core;

/** Kotlin's roundToInt (MathKt) under the project's name. */
public final class Rounding {
    private Rounding() {
    }

    public static int round(float value) {
        // Ties round towards positive infinity: 2.5f gives 3, -2.5f gives -2; NaN throws.
        return kotlin.math.MathKt.roundToInt(value);
    }
}
