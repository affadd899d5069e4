package app.core;

/** Bound in ServiceModule by {@link AnalyticsLoggerFactory}. */
public class AnalyticsLogger {
}
