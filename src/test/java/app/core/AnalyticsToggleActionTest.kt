package app.core

import android.preference.PreferenceManager
import dralalio.launcher.dialog.DialogHostActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsToggleActionTest {
    @Test
    fun togglingStoresTheChoiceInTheAppsPreferences() {
        val host = DialogHostActivity.start()
        host.dialogs.launchDialog(null) { setTitleText("Settings") }
        host.idle()
        val toggle = AnalyticsToggleAction(SettingsController(host.dialogHolder!!))
        val prefs = PreferenceManager.getDefaultSharedPreferences(host)
        val key = "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED"
        toggle.invoke(true)
        assertTrue(prefs.getBoolean(key, false))
        toggle.invoke(false)
        assertFalse(prefs.getBoolean(key, true))
    }
}
