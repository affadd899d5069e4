package app.core;

/** Bound in ServiceModule by {@link AppVisibilityManagerFactory}. */
public class AppVisibilityManager {
}
