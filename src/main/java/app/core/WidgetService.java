package app.core;

/** The key ServiceModule binds WidgetController (WidgetDefinition) under; the class it builds implements this. */
public interface WidgetService {
}
