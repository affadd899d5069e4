/*
 * Tests two home-screen behaviours. An upward swipe on the launcher button starts the voice
 * assistant. The most-used tutorial card shows once an app is installed, and dismissing it removes
 * the card and stores its flag as false. start builds HomeActivity and idles the main looper so
 * that work posted during setup has run.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFabAndTutorialTest {
    private fun start(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aSwipeUpOnTheLauncherButtonStartsTheVoiceAssistant() {
        val activity = start()
        val fab = activity.findViewById<View>(R.id.home_fab)
        // Down at y 400, moves to 300 and 200, then up at 100 over 30 ms, all at x 20: a 300 px
        // upward drag on the button.
        for ((action, time, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 0L, 400f), Triple(MotionEvent.ACTION_MOVE, 10L, 300f),
                Triple(MotionEvent.ACTION_MOVE, 20L, 200f), Triple(MotionEvent.ACTION_UP, 30L, 100f))) {
            // Arguments are down time 0, event time, action, x, y and meta state 0.
            fab.dispatchTouchEvent(MotionEvent.obtain(0L, time, action, 20f, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_VOICE_COMMAND, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theMostUsedTutorialCardShowsOverTheMostUsedAppsAndGoesWhenDismissed() {
        val app = RuntimeEnvironment.getApplication()
        // Installing Clock gives the most-used list a row for the card to sit above.
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        val activity = start()
        val card = activity.findViewById<TextView>(R.id.tutorial_text)
        assertEquals(app.getString(R.string.tutorial_recently_used), card.text.toString())
        activity.findViewById<View>(R.id.tutorial_dismiss).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById<View>(R.id.tutorial_text))
        // The default passed is true, so false proves the dismissal wrote the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("dralalio.launcher.key.SHOW_MOST_USED_TUTORIAL", true))
    }
}
