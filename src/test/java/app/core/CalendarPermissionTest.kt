/*
 * Robolectric tests of READ_CALENDAR handling for the agenda, against a fake calendar provider
 * registered under CalendarContract.AUTHORITY. Two tests drive the parts directly on a
 * DialogHostActivity: CalendarPermissionSetup run from an open dialog, and
 * CalendarPermissionRequest on its own. The others start HomeActivity with calendar events enabled
 * and press OK in its "Calendar access" dialog. They then answer through the activity-result path,
 * so a refusal followed by a second request can be checked. START, one hour ahead, is shared by
 * the provider and the tests.
 */
package app.core

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogHostActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarPermissionTest {
    /** The device's calendar, holding one event that starts in an hour. */
    class Calendar : ContentProvider() {
        /**
         * There is one event row, keyed by Instances column names; columns that are asked for but
         * missing here come back null.
         */
        private val event = mapOf(CalendarContract.Instances.TITLE to "Dentist", CalendarContract.Instances.BEGIN to START,
            CalendarContract.Instances.END to START + 1_800_000L, CalendarContract.Instances.EVENT_ID to 42L,
            CalendarContract.Instances.ALL_DAY to 0, CalendarContract.Instances.DISPLAY_COLOR to 0xFF3F51B5.toInt(),
            CalendarContract.Instances.EVENT_LOCATION to "Clinic")
        override fun onCreate() = true
        /**
         * The cursor has exactly the requested projection and one row, whatever the uri, selection
         * or sort order.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(p).apply { addRow(p!!.map { event[it] }) }
        /**
         * The provider is read-only, so insert, delete and update change nothing.
         */
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun grantingInTheDialogTurnsEventsOnAndShowsTheNextOne() {
        Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        val activity = DialogHostActivity.start()
        val prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val agenda = AgendaState(activity, prefs)
        val gate = PermissionGate(activity)
        // A dialog is opened first, so activity.dialogHolder is non-null when it is handed to the
        // setup.
        activity.dialogs.launchDialog(null) { setTitleText("Calendar") }
        activity.idle()
        val setup = CalendarPermissionSetup(LauncherHost(gate, prefs, agenda), false)
        setup.dialog = activity.dialogHolder!!
        setup.start()
        activity.idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0])
        // The permission is granted in the shadow before the result is delivered, so checks made
        // while handling the result see it as held.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CALENDAR)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        activity.idle()
        assertTrue(prefs.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false))
        // The grant closes the dialog and loads the provider's event into the agenda.
        assertNull(activity.dialogs.dialog)
        assertEquals("Dentist", agenda.latest.nextEvent.title.text)
    }

    @Test
    fun withEventsOnAndNoPermissionTheHomeScreenAsksForItAndThenShowsTheNextEvent() {
        val activity = homeAskingForCalendarWithOkPressed()
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        grantAndSeeTheNextEvent(activity)
    }

    @Test
    fun afterOneRefusalOkAgainAndAGrantCloseTheDialogAndShowTheNextEvent() {
        val activity = homeAskingForCalendarWithOkPressed()
        answerAsTheSystem(activity, PackageManager.PERMISSION_DENIED)
        // The test lets 100 ms of main-looper time pass so the denial is handled and the dialog
        // asks again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals("Calendar access", activity.findViewById<TextView>(R.id.dialog_title).text.toString())
        activity.findViewById<View>(R.id.dialog_positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        grantAndSeeTheNextEvent(activity)
    }

    /** The home activity with calendar events on and READ_CALENDAR not held: it asks ("Calendar access"), and OK is pressed. */
    private fun homeAskingForCalendarWithOkPressed(): HomeActivity {
        Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        // The flag goes into the default preferences before the activity is built, so the activity
        // reads it at startup.
        putBoolean(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Calendar access", activity.findViewById<TextView>(R.id.dialog_title).text.toString())
        activity.findViewById<View>(R.id.dialog_positive_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The user grants the pending request: the dialog closes and the agenda shows the next event. */
    private fun grantAndSeeTheNextEvent(activity: HomeActivity) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CALENDAR)
        answerAsTheSystem(activity, PackageManager.PERMISSION_GRANTED)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertNull(activity.dialogs.dialog)
        assertEquals("Dentist", activity.findViewById<TextView>(R.id.agenda_event_title).text.toString())
    }

    /**
     * Answers the activity's pending permission request the way Android does (its result to the request's "who"), so the
     * activity knows the request is over; onRequestPermissionsResult called directly leaves it in flight, and Android then
     * answers the next request at once as cancelled.
     */
    private fun answerAsTheSystem(activity: HomeActivity, code: Int) {
        // The pending permission request shows up as an activity started for result, and its
        // intent is sent back with the result.
        val sent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(sent.intent, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.READ_CALENDAR))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(code)))
    }

    @Test
    fun withoutThePermissionTheAgendaDropsItsEvent() {
        // The provider holds an event, but READ_CALENDAR is never granted in this test.
        Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        val activity = DialogHostActivity.start()
        val prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        putBoolean(prefs, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
        val agenda = AgendaState(activity, prefs)
        // A stale event is planted in the snapshot so the test can see the request remove it.
        agenda.latest = AgendaState.Snapshot(CalendarEvent("Old", START, START + 1L), null, null)
        // request() suspends, so runBlocking waits for it on the test thread.
        kotlinx.coroutines.runBlocking { CalendarPermissionRequest(PermissionHost(PermissionGate(activity), agenda)).request() }
        assertNull(agenda.latest.nextEvent)
    }

    companion object {
        /**
         * START is computed once, when the companion is first used, so every test and the provider
         * share the same time.
         */
        val START = System.currentTimeMillis() + 3_600_000L
    }
}
