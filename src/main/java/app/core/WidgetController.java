package app.core;

import dralalio.launcher.notification.MediaTrackerContract;
import dralalio.launcher.dialog.DialogContract;
import dralalio.launcher.widget.WidgetManager;

/** The home page's widget controller, as WidgetDefinition builds it with its dependencies. */
public record WidgetController(DialogContract.DialogListener dialogListener, Encoder2 encoder, AnalyticsTracker analytics,
        MediaTrackerContract mediaTracker, WidgetManager widgetManager, ShadeExpander shadeExpander) implements WidgetService {
}
