/*
 * Checks that objects built by the Koin container reach the services and the home activity. In the
 * first test, a connected NotificationListener holds the container's MediaTrackerContract both
 * statically and in its queues. There, a connected LockScreenService also lets the container's
 * LaunchLock lock the screen through the global lock action. In the second test, the container's
 * PermissionGate asks through HomeActivity, and a denial reaches both a suspended loadValue and a
 * registered callback. tearDown clears the static fields the services set, so later tests start
 * without them.
 */
package dralalio.launcher.ui

import android.accessibilityservice.AccessibilityService
import android.Manifest
import android.content.pm.PackageManager
import app.core.LaunchLock
import app.core.PermissionRequester
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dralalio.launcher.lock_screen.LockScreenService
import dralalio.launcher.notification.MediaTrackerContract
import dralalio.launcher.notification.NotificationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The built parts that the container hands on once the Application and the home screen have started. */
@RunWith(RobolectricTestRunner::class)
class HomeWiringTest {
    @After
    fun tearDown() {
        NotificationListener.listener = null
        NotificationListener.dotsManager = null
        LockScreenService.instance = null
    }

    @Test
    fun connectedServicesReachTheContainersDotsManagerAndLockAction() {
        // The home activity is set up first, so the container and the home screen exist before the
        // services connect.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val koin = GlobalContext.get()
        val listener = Robolectric.buildService(NotificationListener::class.java).create().get()
        listener.onListenerConnected()
        val dots = koin.get<MediaTrackerContract>()
        assertSame(dots, NotificationListener.dotsManager)
        assertSame(dots, listener.queues.listener)

        val service = Robolectric.buildService(LockScreenService::class.java).create().get()
        service.onServiceConnected()
        // With the service connected, tryLock succeeds and performs GLOBAL_ACTION_LOCK_SCREEN
        // exactly once.
        assertTrue(koin.get<LaunchLock>().tryLock())
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun theContainersPermissionRequesterAsksThroughTheHomeActivityAndTellsWaitingCallbacks() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val requester = GlobalContext.get().get<PermissionRequester>() as app.core.PermissionGate
        val heard = ArrayList<Boolean>()
        requester.requestPermission { _, _, granted -> heard.add(granted) }
        var answer: Boolean? = null
        // The Unconfined dispatcher runs the coroutine on this thread up to its first suspension,
        // so the permission request is made before the next line reads it.
        GlobalScope.launch(Dispatchers.Unconfined) { answer = requester.loadValue(Manifest.permission.READ_CALENDAR) }
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the recorded request with a denial for its one permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, answer)
        assertEquals(listOf(false), heard)
        // No request is left pending, and the permission is still not granted.
        assertFalse(requester.isPending)
        assertFalse(requester.hasPermission(Manifest.permission.READ_CALENDAR))
    }
}
