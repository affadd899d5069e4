package app.core;

/** Bound in ServiceModule by {@link DefaultLauncherCheckerFactory}. */
public class DefaultLauncherChecker {
}
