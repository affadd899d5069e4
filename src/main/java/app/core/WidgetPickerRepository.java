package app.core;

/** Bound in ServiceModule by {@link WidgetPickerRepositoryFactory}. */
public class WidgetPickerRepository {
}
