/*
 * Takes the WidgetManager from the context's component holder when it has one, otherwise from
 * Koin, and uses it to update the tile's height.
 */
package app.core

import dralalio.launcher.widget.WidgetManager

suspend fun WidgetLookupCoroutine(widgetSource: WidgetTile, context: ContextProvider) {
    val widgetManager = if (context is ContextAware) {
        context.componentHolder().get<WidgetManager>()
    } else {
        context.getKoin().get<WidgetManager>()
    }
    widgetSource.updateWidgetHeight(widgetManager)
}
