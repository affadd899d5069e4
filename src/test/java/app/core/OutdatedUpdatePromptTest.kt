/*
 * Builds the home activity, which shows the expiry prompt during setup, and works on the latest
 * dialog Robolectric recorded.
 */
package app.core

import android.content.Intent
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The expired version's prompt on the home screen: it stays in force, and its Update button opens this app's store page. */
@RunWith(RobolectricTestRunner::class)
class OutdatedUpdatePromptTest {
    @Test
    fun updateOpensTheStorePage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The primary button starts a view intent, which is read from the application's queue of
        // started activities.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.button_primary).performClick()
        val opened = shadowOf(home.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=dralalio.launcher", opened.dataString)
    }

    @Test
    fun backAndATapOutsideLeaveThePromptAndARestartedHomeShowsItAgain() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val prompt = ShadowDialog.getLatestDialog()
        prompt.onBackPressed()
        // touch_outside is the Material bottom sheet's outside-touch view; clicking it and
        // pressing back both leave the prompt showing.
        prompt.findViewById<View>(com.google.android.material.R.id.touch_outside).performClick()
        assertTrue(prompt.isShowing)
        // Once the first home is destroyed, a fresh home must show a new dialog object that is
        // itself showing.
        home.pause().stop().destroy()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertNotSame(prompt, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
