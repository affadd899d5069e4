/*
 * Follows the lock action from the settings screen to the home screen. settingsRow opens
 * SettingsActivity, clicks the row with a given title and then a button in the dialog the row
 * opens. doubleTap sends two down/up pairs to HomeActivity. The first test enables the action,
 * connects the service and checks that the lock happens only once a paid order is set. The second
 * turns on the root workaround and waits for the enable dialog that follows the failed key press.
 * Both work through the default preferences and the Koin graph that the activities use.
 */
package dralalio.launcher.lock_screen

import android.accessibilityservice.AccessibilityService
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BillingHolder
import app.core.PurchaseManager
import app.core.ViewHost
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The lock-screen action as the user reaches it: its settings row, then a double tap on the home screen. */
@RunWith(RobolectricTestRunner::class)
class LockScreenFromStartTest {
    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @After fun startUnpaid() { BillingHolder.instance = null }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Clears any service instance a test connected, so the next test starts with none.
        LockScreenService.instance = null
    }

    private fun doubleTap(home: HomeActivity) {
        // All four events share one down time t. The offsets 0, 50, 100 and 150 ms give two taps
        // that start 100 ms apart, both at point (100, 300).
        val t = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 150L to MotionEvent.ACTION_UP)) {
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 100f, 300f, 0))
        }
        // Runs whatever the touch handling posted to the main looper before the caller checks the
        // result.
        shadowOf(home.mainLooper).idle()
    }

    /** Opens the settings, presses the row [title] and then its dialog's [button]. */
    private fun settingsRow(title: String, button: Int) {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        // The settings list is the content view's first child. With no real window it is measured
        // and laid out by hand at 480 by 4000 pixels, so that enough rows are attached to find the
        // one with the title.
        val list = settings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(android.R.id.title).text == title }.performClick()
        shadowOf(settings.mainLooper).idle()
        // The dialog the row opens shows the row's title, which confirms the click reached the
        // right row.
        assertEquals(title, settings.findViewById<TextView>(R.id.dialog_title).text.toString())
        settings.findViewById<TextView>(button).performClick()
        shadowOf(settings.mainLooper).idle()
        // The settings activity is torn down before the test goes on to the home screen.
        controller.pause().stop().destroy()
    }

    @Test
    fun settingsRowTurnsTheActionOnAndADoubleTapLocksWithPro() {
        settingsRow("Lock screen", R.id.dialog_positive_button)
        // The positive button both opens the accessibility settings and stores the action as
        // enabled in the default preferences.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false))

        // A connected service lets the lock go through the accessibility global action, which is
        // checked below.
        val service = Robolectric.buildService(LockScreenService::class.java).create().get()
        service.onServiceConnected()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        doubleTap(home)
        // Without Pro (the store answers unpaid) the gesture does nothing.
        assertEquals(emptyList<Int>(), shadowOf(service).globalActionsPerformed)
        (GlobalContext.get().get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.7")
        doubleTap(home)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun withTheRootWorkaroundOnAFailedPowerKeyPressShowsTheEnableDialog() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", true).commit()
        (GlobalContext.get().get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.7")
        settingsRow("Lock with the power key (root)", R.id.dialog_positive_button)
        // The row's positive button writes the workaround flag under
        // SettingsActivity.WORKAROUND_KEY.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(SettingsActivity.WORKAROUND_KEY, false))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        doubleTap(home)
        // The shell has no root and no 'input' command here: the key press fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (home.container.findViewById<TextView>(R.id.dialog_title) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(home.mainLooper).idle()
        }
        assertEquals("Lock screen", home.container.findViewById<TextView>(R.id.dialog_title).text.toString())
    }
}
