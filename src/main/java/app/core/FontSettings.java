package app.core;

/** Bound in ServiceModule by {@link FontSettingsFactory}. */
public class FontSettings {
}
