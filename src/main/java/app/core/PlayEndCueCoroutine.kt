/*
 * Hands the end cue's raw resource and the shared MediaPlayer to RawResourcePlayer, away from the
 * caller's thread.
 */
package app.core

import android.media.MediaPlayer
import dralalio.launcher.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playEndCue(
    cueSoundPlayer: MediaPlayer,
    button: FloatingActionButton
) {
    // Read on the calling thread, before the switch to IO.
    val res = button.resources

    withContext(Dispatchers.IO) {
        RawResourcePlayer(
            player = cueSoundPlayer,
            resources = res,
            resId = R.raw.cf_end
        )
    }
}
