package app.core;

/** Bound in ServiceModule by {@link TimeFormatterFactory}. */
public class TimeFormatter {
}
