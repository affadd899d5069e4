package app.core;

/** Bound in ServiceModule by {@link AppUpdateCheckerFactory}. */
public class AppUpdateChecker {
}
