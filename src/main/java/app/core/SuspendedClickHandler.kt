package app.core

import android.view.View

/** Opens an item that shows its content over the tapped view (a folder shortcut, system action 24). */
fun interface SuspendedClickHandler {
    /**
     * view is the tapped view, the one the item's content is shown over.
     */
    fun handle(item: LauncherItem, handler: ItemActionHandler, source: LaunchSource, view: View)
}
