package app.core;

/** Bound in ServiceModule by {@link AnalyticsLoggerFactory}. */
public class AnalyticsLogger {
    /** Logs a named event through the app's tracker. */
    public static void log(AnalyticsLogger logger, String name) {
        // The tracker is resolved from the container, since a logger isn't a tracker.
        AnalyticsTracker.track(logger, name);
    }
}
