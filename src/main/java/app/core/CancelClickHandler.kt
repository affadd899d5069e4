package app.core

import android.view.View
import dralalio.launcher.dialog.ViewHost
import kotlin.coroutines.Continuation

/** No to the icon pack's icon: the item keeps its custom icon; the page shows the pack's other icons. */
class CancelClickHandler(
    val pages: PackageIdentifier?,
    val item: LauncherItem,
    val pack: ChangelogConfig,
    completion: Continuation<*>?,
) : suspend (ViewHost, View) -> Unit {
    override suspend fun invoke(host: ViewHost, view: View) {
        // Nothing happens when pages or its state is null.
        pages?.state?.refresh()
    }
}
