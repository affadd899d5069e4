package app.core;

/** Bound in ServiceModule by {@link AppFilterFactory}. */
public class AppFilter {
}
