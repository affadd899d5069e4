/*
 * Starts HomeActivity under Robolectric and checks what it shows. The first test checks the home
 * page view, that the activity's launcherState and dialogs are the very objects Koin returns, and
 * the expired-version prompt. It also checks that a dialog launched through DialogManager shows
 * its message in the activity's container. The second test makes another app the HOME handler so a
 * "Default launcher" prompt appears. It checks that the prompt's positive button opens the home
 * settings, and that after the negative button it stays away across a restart with a new Koin
 * container.
 */
package dralalio.launcher.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.core.LauncherStateListener
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // In this setup the version counts as expired, so the prompt is already showing after
        // start.
        assertTrue(activity.launcherState.isVersionExpiredCached())
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        assertEquals("This version is outdated", prompt.findViewById<TextView>(R.id.header_text_view).text.toString())
        assertEquals("Update", prompt.findViewById<TextView>(R.id.button_primary).text.toString())

        // The builder block sets a title resource and a message. The message is read only after
        // the main looper runs.
        activity.dialogs.launchDialog(null) {
            setMessageRes(R.string.deep_links_check_title)
            setMessage("Body", false, false)
        }
        shadowOf(activity.mainLooper).idle()
        assertEquals("Body", activity.container.findViewById<TextView>(R.id.dialog_message).text.toString())
    }

    @Test
    fun withAnotherDefaultLauncherThePromptOpensTheHomeSettingsOrStaysAwayAfterARestart() {
        val app = RuntimeEnvironment.getApplication()
        // Another package now answers the HOME intent, so this launcher is not the default.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.launcher"; name = "other.launcher.Home" } })
        // A start of the launcher (after a restart: a new container), once its resume's check of the default home app is told.
        fun start(restart: Boolean): HomeActivity {
            // Stopping Koin and calling the app's onCreate builds a new container. Only state kept
            // outside the old container survives.
            if (restart) GlobalContext.stopKoin().also { (app as dralalio.launcher.LauncherApp).onCreate() }
            var told = false
            // The listener is added before the activity is built, so the first check's report is
            // not missed.
            GlobalContext.get().get<LauncherStateListener>().addListener(object : LauncherStateListener.Listener {
                override fun onStateChanged(isDefault: Boolean, suppressed: Boolean) { told = true }
                override fun onVersionExpiredChanged() {}
            })
            return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { home ->
                repeat(500) { if (!told) { Thread.sleep(10); shadowOf(home.mainLooper).idle() } }
                shadowOf(home.mainLooper).idle()
            }
        }
        // Clicks a view in the container, then runs the work the click posted.
        fun button(home: HomeActivity, id: Int) = home.container.findViewById<View>(id).also { it.performClick(); shadowOf(home.mainLooper).idle() }

        var home = start(false)
        assertEquals("Default launcher", home.container.findViewById<TextView>(R.id.dialog_title).text.toString())
        button(home, R.id.dialog_positive_button)
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // After the settings were opened, a restart brings the prompt back, since its negative
        // button must exist to be clicked.
        home = start(true)
        button(home, R.id.dialog_negative_button)
        assertNull(home.container.findViewById(R.id.dialog_title))
        // After declining, another restart shows no prompt.
        assertNull(start(true).container.findViewById(R.id.dialog_title))
    }
}
