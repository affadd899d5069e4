package app.core;

/** Bound in ServiceModule by {@link SpacingCalculatorFactory}. */
public class SpacingCalculator {
}
