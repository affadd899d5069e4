package app.core;

/** Bound in ServiceModule by {@link WidgetRepositoryFactory}. */
public class WidgetRepository {
}
