package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity

/** The phone permission that direct calls need, asked for through the running home activity. */
class PhonePermissionGate(private val context: Context, private val lifecycle: AppLifecycle) {
    /**
     * False when no home activity is running; requestPermission casts that activity, so check this
     * first.
     */
    val isAvailable: Boolean
        get() = lifecycle.activity is ComponentActivity

    fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    suspend fun requestPermission(): Boolean =
        PermissionGate(lifecycle.activity as ComponentActivity).loadValue("android.permission.CALL_PHONE")
}
