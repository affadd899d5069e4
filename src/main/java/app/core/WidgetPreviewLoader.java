package app.core;

/** The widget component an AppContainer.Builder starts with. */
public final class WidgetPreviewLoader {
    private WidgetPreviewLoader() {
    }

    public static final WidgetComponent DEFAULT_COMPONENT = new WidgetComponent();
}
