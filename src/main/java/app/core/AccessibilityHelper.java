package app.core;

/** Bound in ServiceModule by {@link AccessibilityHelperFactory}. */
public class AccessibilityHelper {
}
