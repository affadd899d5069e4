/*
 * Opens SettingsActivity once per test and works its dialogs through view ids. clickRow finds a
 * row by title in the RecyclerView at the content root, and click presses a dialog button; both
 * idle the main looper so the dialog opens or closes before the assertions run. Stored choices are
 * read back from the activity's default SharedPreferences.
 */
package dralalio.launcher.settings

import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings rows, opened as a user opens them, and what their dialogs store. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * The controller is kept so the last test can pause, stop and destroy this screen.
     */
    private val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    private val settings = screen.get()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(settings)

    private fun idle() = shadowOf(settings.mainLooper).idle()
    private fun text(id: Int) = settings.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = settings.findViewById<TextView>(id).performClick().also { idle() }

    private fun clickRow(title: String) {
        // Assumes the content view's first child is the RecyclerView and that every row has an
        // android.R.id.title TextView; only children already laid out are searched.
        val list = settings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(android.R.id.title).text == title }.performClick()
        idle()
    }

    @Test
    fun analyticsSwitchStoresTheChoice() {
        clickRow("Advanced usage analytics")
        assertEquals("Advanced usage analytics", text(R.id.dialog_title))
        click(R.id.dialog_positive_button)
        // Read with a default of false, so the check passes only if the positive button stored
        // true.
        assertTrue(prefs.getBoolean(SettingsActivity.ANALYTICS_KEY, false))
    }

    @Test
    fun turningReportsOffStoresItAndOffersARestart() {
        clickRow("Share error & usage reports")
        click(R.id.dialog_negative_button)
        // Read with a default of true, so only a stored false passes. The same dialog views then
        // show a restart notice with a single OK button.
        assertFalse(prefs.getBoolean("dralalio.launcher.key.SHARE_ERROR_AND_USAGE_REPORTS", true))
        assertEquals("Share error & usage reports", text(R.id.dialog_title))
        assertEquals("Restart the launcher to apply the change.", text(R.id.dialog_message))
        assertEquals("OK", text(R.id.dialog_positive_button))
    }

    @Suppress("DEPRECATION")
    @Test
    fun backClosesTheDialogAndAClosedScreenLeavesNoDialogBehind() {
        clickRow("Advanced usage analytics")
        // Back closes only the dialog and leaves the settings screen running.
        settings.onBackPressed()
        idle()
        assertNull(settings.findViewById(R.id.dialog_title))
        assertFalse(settings.isFinishing)
        // A dialog left open when the screen goes doesn't come back in the next one.
        clickRow("Advanced usage analytics")
        // The dialog is left open while the screen is destroyed, and a new SettingsActivity must
        // come up without it.
        screen.pause().stop().destroy()
        val next = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        assertNull(next.findViewById(R.id.dialog_title))
    }
}
