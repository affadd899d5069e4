package app.core

import android.view.View
import dralalio.launcher.dialog.ViewHost
import kotlin.coroutines.Continuation

/** Yes to the icon pack's icon: the item's custom icon goes, so the pack's icon shows. */
class ConfirmClickHandler(
    val assistant: IconAssistant,
    val item: LauncherItem,
    val confirmAction: ConfirmAction,
    completion: Continuation<*>?,
) : suspend (ViewHost, View) -> Unit {
    override suspend fun invoke(host: ViewHost, view: View) {
        // Only ActivityRequest items reach this; any other kind throws ClassCastException.
        val app = item as ActivityRequest
        IconLoader.clear(assistant.context, app.componentName)
        // Both the stored icon and the in-memory one are gone before confirm runs.
        app.icon = null
        confirmAction.confirm(item)
    }
}
