package app.core;

/** Bound in ServiceModule by {@link LauncherAppsWrapperFactory}. */
public class LauncherAppsWrapper {
}
