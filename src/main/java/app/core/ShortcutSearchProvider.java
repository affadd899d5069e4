package app.core;

/** Bound in ServiceModule by {@link ShortcutSearchProviderFactory}. */
public class ShortcutSearchProvider {
}
