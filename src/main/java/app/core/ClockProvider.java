package app.core;

/** Bound in ServiceModule by {@link ClockProviderFactory}. */
public class ClockProvider {
}
