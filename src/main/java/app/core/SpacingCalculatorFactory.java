package app.core;

/** Builds the {@link SpacingCalculator} that ServiceModule binds. */
public final class SpacingCalculatorFactory implements Definition {
    public static final SpacingCalculatorFactory INSTANCE = new SpacingCalculatorFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new calculator; nothing is cached here.
        return new SpacingCalculator();
    }
}
