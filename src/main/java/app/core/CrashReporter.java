package app.core;

/** Bound in ServiceModule by {@link CrashReporterFactory}. */
public class CrashReporter {
}
