package app.core;

/** Bound in ServiceModule by {@link AppSorterFactory}. */
public class AppSorter {
}
