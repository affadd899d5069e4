package app.core

import android.view.View
import dralalio.launcher.dialog.ViewHost
import dralalio.launcher.ui.Tile
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation

/** Cancel on the fixed-location dialog: no place is fixed, the weather follows the device again and the tile shows it. */
class LocationDismissAction(
    val formatter: LocationFormatter,
    val tileRef: WeakReference<Tile>,
    completion: Continuation<*>?,
) : suspend (ViewHost, View) -> Unit {
    override suspend fun invoke(host: ViewHost, view: View) {
        // Clears before refreshing so the tile reads no fixed place; a tile already collected is
        // skipped.
        formatter.clear()
        tileRef.get()?.refresh()
    }
}
