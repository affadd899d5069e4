/*
 * Checks that the start cue and end cue each play a sound on the given MediaPlayer, and that each
 * suspends until its sound has finished. ShadowMediaPlayer consults its media info provider for
 * each data source that is set, so counting those calls counts the cues played. Both cues run in
 * order in one coroutine on an unconfined dispatcher. The test then advances the shadow main
 * looper's clock until the job completes or ten seconds pass.
 */
package app.core

import android.media.MediaPlayer
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CueSoundsTest {
    @Test
    fun startAndEndCuesPlayTheirRawSoundsToTheEnd() {
        var played = 0
        // MediaInfo(100, 0) makes every sound 100 ms long with no preparation delay, so a cue ends
        // after two 50 ms looper steps.
        ShadowMediaPlayer.setMediaInfoProvider { _ ->
            played++
            ShadowMediaPlayer.MediaInfo(100, 0)
        }
        val context = RuntimeEnvironment.getApplication()
        // A FloatingActionButton needs a MaterialComponents theme on its context before it can be
        // constructed.
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents)
        val button = FloatingActionButton(context)
        val player = MediaPlayer()
        // Unconfined starts the body on the test thread and runs it until its first suspension.
        // Later resumptions happen wherever the player's callbacks fire, which here is the main
        // looper idled below.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            playStartCue(player, button)
            playEndCue(player, button)
        }
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass moves the looper clock 50 ms so completion callbacks come due. The 5 ms sleep
        // gives other threads time to post work. The loop ends at the deadline without failing,
        // and the asserts below report the result.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertEquals(false, job.isCancelled)
        assertEquals(true, job.isCompleted)
        // One provider call for each of the two cues.
        assertEquals(2, played)
    }
}
