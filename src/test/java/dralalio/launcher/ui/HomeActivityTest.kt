package dralalio.launcher.ui

import android.widget.TextView
import app.core.LauncherStateListener
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun startShowsHomePageExpiredVersionPromptAndLauncherDialogs() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNotNull(activity.findViewById(R.id.home_page))
        // The prompt and the dialogs come from the one container that Koin's own lookups see.
        val koin = GlobalContext.get()
        assertSame(activity.launcherState, koin.get<LauncherStateListener>())
        assertSame(activity.dialogs, koin.get<DialogManager>())
        assertTrue(activity.launcherState.isVersionExpiredCached())
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertEquals("This version is outdated", prompt.findViewById<TextView>(R.id.header_text_view).text.toString())
        assertEquals("Update", prompt.findViewById<TextView>(R.id.button_primary).text.toString())

        activity.dialogs.launchDialog(null) {
            setMessageRes(R.string.deep_links_check_title)
            setMessage("Body", false, false)
        }
        shadowOf(activity.mainLooper).idle()
        assertEquals("Body", activity.container.findViewById<TextView>(R.id.dialog_message).text.toString())
    }
}
