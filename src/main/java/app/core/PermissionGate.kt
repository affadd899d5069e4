/*
 * Answers permission questions for the lifecycle's current home activity. State comes from
 * checkSelfPermission and the rationale flag, and a request goes through the activity result
 * registry. Each result is passed to the callbacks queued by requestPermission. lastState keeps
 * the last state worked out, and isPermanentlyDenied and shouldShowRationale read it, so both
 * reflect whichever permission was resolved or answered last.
 */
package app.core

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.core.PermissionRequester.PermissionCallback
import app.core.PermissionRequester.PermissionState
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runtime permissions of the home activity, the app's PermissionRequester: their state, and asking for one. */
class PermissionGate(private val lifecycle: AppLifecycle) : PermissionRequester {
    constructor(activity: ComponentActivity) : this(AppLifecycle(activity))

    /**
     * Read again on each use, so it follows the lifecycle's current activity. The cast throws if
     * that activity is not a ComponentActivity.
     */
    private val activity: ComponentActivity
        get() = lifecycle.activity as ComponentActivity
    private val callbacks = ArrayList<PermissionCallback>()
    private var lastState: PermissionState? = null

    override suspend fun resolveState(permission: String): PermissionState = stateOf(permission)

    /**
     * GRANTED when the permission is held. Otherwise it is DENIED_ONCE while the system would show
     * a rationale, else DENIED_FOREVER. Each call also stores its result in lastState.
     */
    private fun stateOf(permission: String): PermissionState = when {
        hasPermission(permission) -> PermissionState.GRANTED
        activity.shouldShowRequestPermissionRationale(permission) -> PermissionState.DENIED_ONCE
        else -> PermissionState.DENIED_FOREVER
    }.also { lastState = it }

    /** Asks for the permission unless it is held; true once it is granted. Callbacks waiting for results hear it. */
    override suspend fun loadValue(permission: String): Boolean = suspendCancellableCoroutine { continuation ->
        val key = "permission:$permission"
        // Declared before registering so the result callback can unregister its own launcher. The
        // registry is used without a lifecycle owner, so nothing else removes the key.
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            val code = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The result goes through onPermissionsResult first, so queued callbacks and lastState
            // are updated before the suspended caller resumes.
            onPermissionsResult(activity, arrayOf(permission), intArrayOf(code))
            continuation.resume(granted)
        }
        launcher.launch(permission)
    }

    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    override fun requestPermission(callback: PermissionCallback) {
        callbacks.add(callback)
    }

    override fun isRequesting(): Boolean = callbacks.isNotEmpty()

    override fun isPending(): Boolean = callbacks.isNotEmpty()

    override fun removeCallback(callback: PermissionCallback) {
        callbacks.remove(callback)
    }

    override fun onPermissionsResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        // Copied and cleared before notifying, so a callback that queues itself again waits for
        // the next result instead of hearing this one.
        val waiting = callbacks.toList()
        callbacks.clear()
        permissions.forEachIndexed { i, permission ->
            lastState = if (grantResults[i] == PackageManager.PERMISSION_GRANTED) PermissionState.GRANTED else stateOf(permission)
            waiting.forEach { it.onResult(activity, permission, grantResults[i] == PackageManager.PERMISSION_GRANTED) }
        }
    }

    /** The system's description of the permission, shown as the reason for asking. */
    override fun getRationale(permission: String): CharSequence = activity.packageManager.let { pm ->
        runCatching { pm.getPermissionInfo(permission, 0).loadDescription(pm) }.getOrNull() ?: permission
    }

    override fun isPermanentlyDenied(): Boolean = lastState == PermissionState.DENIED_FOREVER

    override fun shouldShowRationale(): Boolean = lastState == PermissionState.DENIED_ONCE
}
