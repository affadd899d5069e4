package app.core;

/** Bound in ServiceModule by {@link WidgetSizeCalculatorFactory}. */
public class WidgetSizeCalculator {
}
