package app.core;

/** Bound in ServiceModule by {@link CalculatorProviderFactory}. */
public class CalculatorProvider {
}
