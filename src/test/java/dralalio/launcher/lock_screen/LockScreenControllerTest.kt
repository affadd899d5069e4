/*
 * Tests LockScreenController against a DialogHostActivity, a private preferences file and the
 * static LockScreenService.instance. Each case builds a controller with the lock action turned on
 * and sets up the service and the root workaround. It then calls tryLock or showEnableDialog and
 * checks either the global action the service performed or the dialog shown and what its buttons
 * do. tearDown clears the service instance so that a connected service does not carry over into
 * the next test.
 */
package dralalio.launcher.lock_screen

import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import app.core.EventTracker
import app.core.HomeStateController
import app.core.LockScreenHelpAction
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockScreenControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh host and a fresh
     * dialog manager.
     */
    private val host = DialogHostActivity.start()

    private fun controller(workaround: Boolean = false): LockScreenController {
        prefs.edit().putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true)
            .putBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", workaround).commit()
        return LockScreenController(host.lifecycleScope, app, prefs, EventTracker { true }, host.dialogs,
            lazyOf(HomeStateController()))
    }

    @After
    fun tearDown() {
        LockScreenService.instance = null
    }

    @Test
    fun runningServiceLocksTheScreen() {
        val service = Robolectric.buildService(LockScreenService::class.java).create().get()
        service.onServiceConnected()
        // With a connected service, tryLock reports success and the lock goes through the
        // service's global action.
        assertTrue(controller().tryLock())
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun serviceOffShowsTheEnableDialogWhichOpensSettingsOrTurnsTheActionOff() {
        val controller = controller()
        // tryLock still returns true when no service runs; it opens the enable dialog instead.
        assertTrue(controller.tryLock())
        host.idle()
        assertEquals("Lock screen", host.text(R.id.dialog_title).toString())
        host.click(R.id.dialog_positive_button)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.action)

        // The dialog is opened again directly, this time to test its negative button.
        controller.showEnableDialog()
        host.idle()
        host.click(R.id.dialog_negative_button)
        // The read defaults to true, so this passes only if the controller actually wrote false.
        assertFalse(prefs.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true))
        assertFalse(controller.canLock())
    }

    @Test
    fun serviceEnabledButNotRunningShowsTheBrokenDialog() {
        // Listing the service as enabled in secure settings while no instance is connected gives
        // the enabled-but-not-running case.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, LockScreenService::class.java).flattenToString())
        assertTrue(controller().tryLock())
        host.idle()
        assertEquals("Accessibility service not running", host.text(R.id.dialog_title).toString())
    }

    @Test
    fun failedRootKeyPressFallsBackToTheEnableDialog() {
        assertTrue(controller(workaround = true).tryLock())
        // The root key press completes asynchronously, so the test polls for up to ten seconds,
        // idling the looper every 50 ms, until the fallback dialog shows.
        val deadline = System.currentTimeMillis() + 10_000
        while (host.text(R.id.dialog_title) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            host.idle()
        }
        assertEquals("Lock screen", host.text(R.id.dialog_title).toString())
    }

    @Test
    fun helpLinkOpensTheArticle() {
        controller().showEnableDialog()
        host.idle()
        // Runs the help action directly against the dialog the host holds.
        LockScreenHelpAction(null).invoke(host.dialogHolder, null, null)
        val page: Intent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("73-lock-screen-on-older-android-versions"))
    }
}
