package app.core;

/** The registry an AppContainer.Builder starts with; no member of it is used. */
public class WidgetRegistry {
}
