package app.core;

/** Bound in ServiceModule by {@link LocaleProviderFactory}. */
public class LocaleProvider {
}
