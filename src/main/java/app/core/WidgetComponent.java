package app.core;

/** The component an AppContainer.Builder starts with; no member of it is used. */
public class WidgetComponent {
}
