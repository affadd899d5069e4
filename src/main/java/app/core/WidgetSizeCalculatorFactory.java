package app.core;

/** Builds the {@link WidgetSizeCalculator} that ServiceModule binds. */
public final class WidgetSizeCalculatorFactory implements Definition {
    public static final WidgetSizeCalculatorFactory INSTANCE = new WidgetSizeCalculatorFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new WidgetSizeCalculator();
    }
}
