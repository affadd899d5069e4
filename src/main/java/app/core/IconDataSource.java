package app.core;

/** Bound in ServiceModule by {@link IconDataSourceFactory}. */
public class IconDataSource {
}
