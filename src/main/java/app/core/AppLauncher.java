package app.core;

/** Bound in ServiceModule by {@link AppLauncherFactory}. */
public class AppLauncher {
}
