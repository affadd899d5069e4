package app.core

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.core.PermissionRequester.PermissionState
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runtime permissions of the home activity: their state, and asking for one. */
class PermissionGate(private val activity: ComponentActivity) {

    suspend fun resolveState(permission: String): PermissionState = when {
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
        activity.shouldShowRequestPermissionRationale(permission) -> PermissionState.DENIED_ONCE
        else -> PermissionState.DENIED_FOREVER
    }

    /** Asks for the permission unless it is held; true once it is granted. */
    suspend fun loadValue(permission: String): Boolean = suspendCancellableCoroutine { continuation ->
        val key = "permission:$permission"
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            continuation.resume(granted)
        }
        launcher.launch(permission)
    }
}
