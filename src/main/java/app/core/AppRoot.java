package app.core;

/** Bound in ServiceModule by {@link AppRootFactory}. */
public class AppRoot {
}
