/*
 * Does the same as playEndCue but for the start cue, and is visible only within the module.
 */
package app.core

import android.media.MediaPlayer
import dralalio.launcher.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun playStartCue(
    cueSoundPlayer: MediaPlayer,
    button: FloatingActionButton
) {
    // Taken from the view before leaving the caller's thread.
    val res = button.resources

    withContext(Dispatchers.IO) {
        RawResourcePlayer(
            player = cueSoundPlayer,
            resources = res,
            resId = R.raw.cf_start
        )
    }
}
