package app.core;

/** Bound in ServiceModule by {@link ThemeManagerFactory}. */
public class ThemeManager {
}
