package app.core;

/** Bound in ServiceModule by {@link AppLabelProviderFactory}. */
public class AppLabelProvider {
}
