/*
 * When the panel's state is not 3, records a "font_changed" event, then starts a coroutine on the
 * panel's scope and returns without waiting for it; the coroutine pauses 300 ms, sets state 3 and
 * refreshes.
 */
package app.core

import android.view.View
import dralalio.launcher.dialog.LauncherHost
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FontUpdater(private val tile: FontSettingsPanel) {

    suspend operator fun invoke(host: LauncherHost, view: View) {
        val panel = tile
        if (panel.currentState() != 3) {
            AnalyticsTracker.track(panel.context, "font_changed")
            // Switch to state 3 and refresh after a short delay
            panel.scope.launch {
                delay(300L)
                panel.setState(3)
                panel.refresh()
            }
        }
    }
}
