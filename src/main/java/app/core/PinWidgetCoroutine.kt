/*
 * Pins a widget requested through the add-item flow: the pin request's provider info and the
 * renderer form a configuration, and the widget manager creates the widget in the feed's current
 * container. A creation failure is reported and finishes the activity. On success, the new widget
 * id is stored in the options, the pin request is accepted with them, and the activity is
 * notified.
 */
package app.core

import dralalio.launcher.shortcut.AddItemActivity
import dralalio.launcher.widget.WidgetManager

suspend fun PinWidgetCoroutine(activity: AddItemActivity) {
    var appWidgetProviderInfo = activity.pinItemRequest.getAppWidgetProviderInfo(
        activity
    )
    val widgetConfiguration = WidgetConfiguration(
        0,
        appWidgetProviderInfo,
        activity.rendererLazy.value as Renderer
    )
    val widget: WidgetInstance? = try {
        (activity.widgetManagerLazy.value as WidgetManager).createWidget(
            widgetConfiguration,
            (activity.feedRepositoryLazy.value as FeedRepository).currentContainer(),
            activity.widgetOptions,
            false,
            activity
        )
    } catch (e: WidgetManager.WidgetCreationException) {
        (activity.errorReporterLazy.value as CrashReporter).report(e, null)
        // The dialog has closed and left the activity open for the pin (finishOnDialogClose): a failed pin ends it.
        activity.finish()
        null
    }
    if (widget != null) {
        activity.widgetAdded = true
        // The id is written before accept so the accepted request carries it; with null options
        // the id is not stored anywhere.
        activity.widgetOptions?.putInt("appWidgetId", widget.appWidgetId)
        PinRequestCompat.accept(activity.pinItemRequest, activity.widgetOptions)
        activity.onWidgetAdded()
    }
}
