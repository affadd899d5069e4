package app.core;

/** Bound in ServiceModule by {@link InsetsProviderFactory}. */
public class InsetsProvider {
}
