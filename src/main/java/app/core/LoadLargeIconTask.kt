package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the media notification's large icon off the main thread and shows it as the card's artwork. */
class LoadLargeIconTask(private val item: MediaControlHolder, private val holder: MediaItemHolder, private val unused: Any?) {
    suspend fun run() {
        // On IO, off the main thread; a notification without a large icon gives null.
        val icon = withContext(Dispatchers.IO) { item.notification.notification.getLargeIcon()?.loadDrawable(item.context) }
        // Without an icon, the card keeps its artwork and override as they were.
        if (icon != null) {
            item.artOverride = icon
            holder.setArtwork(icon, true)
        }
    }
}
