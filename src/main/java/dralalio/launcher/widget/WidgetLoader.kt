/*
 * Binds the requested item through WidgetManager, reports creation failures rather than
 * rethrowing, and resolves provider info only after a successful bind.
 */
package dralalio.launcher.widget

import app.core.WidgetRequest
import app.core.WidgetTile

class WidgetLoader(
    private val loader: Widget,
    private val request: WidgetRequest,
) {
    suspend fun load() {
        val tile: WidgetTile? = try {
            WidgetManager.bindWidget(
                widgetManager = loader.manager,
                item = request.item,
                random = loader.serialCounter,
            )
        } catch (e: WidgetManager.WidgetCreationException) {
            // Only WidgetCreationException is caught here; any other exception propagates out of
            // load.
            loader.errorReporter.report(e, null)
            null
        }

        if (tile != null) {
            loader.updateInterval().resolveInfo(loader.providerInfo)
        }
    }
}
