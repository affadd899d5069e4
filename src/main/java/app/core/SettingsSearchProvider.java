package app.core;

/** Bound in ServiceModule by {@link SettingsSearchProviderFactory}. */
public class SettingsSearchProvider {
}
