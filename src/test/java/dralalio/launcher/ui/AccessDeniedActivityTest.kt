/*
 * Checks the access gate of AccessDeniedActivity. The first tap of the positive button turns "Sign
 * in" into "Refresh access" and fills the content text with a non-empty id. A second tap leaves
 * that id unchanged and keeps the activity open. The negative button starts the system home
 * settings.
 */
package dralalio.launcher.ui

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessDeniedActivityTest {
    @Test
    fun signInAndRefreshAreRefusedSoTheGateStays() {
        val activity = Robolectric.buildActivity(AccessDeniedActivity::class.java).setup().get()
        val positive = activity.findViewById<TextView>(R.id.button_positive)
        val content = activity.findViewById<TextView>(R.id.content_text_view)
        assertEquals("Sign in", positive.text.toString())
        assertEquals("", content.text.toString())

        positive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Refresh access", positive.text.toString())
        // Kept so the second tap can be checked not to replace it.
        val uuid = content.text.toString()
        assertTrue(uuid.isNotEmpty())

        positive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(uuid, content.text.toString())
        // Refreshing does not lift the gate, so the activity stays.
        assertFalse(activity.isFinishing)

        activity.findViewById<TextView>(R.id.button_negative).performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
