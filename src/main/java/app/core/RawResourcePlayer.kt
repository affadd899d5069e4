/*
 * Turns MediaPlayer's callback-driven prepare and play into one suspending call that resumes after
 * playback completes or fails to start, leaving the player reset.
 */
package app.core

import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Build
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Plays the raw resource [resId] on [player] and suspends until playback completes,
 * fails to start, or the caller is cancelled.
 */
internal suspend fun RawResourcePlayer(
    player: MediaPlayer,
    resources: Resources,
    resId: Int,
): Unit = suspendCancellableCoroutine { cont ->
    player.reset()
    // Playback begins only once asynchronous preparation finishes.
    player.setOnPreparedListener { player.start() }
    player.setOnCompletionListener {
        player.reset()
        cont.resume(Unit)
    }
    // Cancellation stops and resets the player without resuming.
    cont.invokeOnCancellation {
        player.stop()
        player.reset()
    }
    try {
        // use closes the descriptor right after setDataSource returns.
        resources.openRawResourceFd(resId).use { fd ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                player.setDataSource(fd)
            } else {
                player.setDataSource(
                    fd.fileDescriptor,
                    fd.startOffset,
                    fd.length,
                )
            }
        }
        player.prepareAsync()
    } catch (e: IllegalStateException) {
        // The caller resumes normally here, so a failed start looks the same as finished playback.
        ErrorLogger.log(e, "MediaPlayer playback failed")
        player.reset()
        cont.resume(Unit)
    }
}
