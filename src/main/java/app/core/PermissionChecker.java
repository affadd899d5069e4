package app.core;

/** Bound in ServiceModule by {@link PermissionCheckerFactory}. */
public class PermissionChecker {
}
