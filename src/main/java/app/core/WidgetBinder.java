package app.core;

import dralalio.launcher.dialog.DialogContract;
import dralalio.launcher.widget.WidgetManager;

/** Binds widgets into the feed, as WidgetBindingDefinition builds it with its dependencies. */
public record WidgetBinder(DialogContract.DialogListener dialogListener, Encoder2 encoder, WidgetManager widgetManager, FeedRepository repository) {
}
