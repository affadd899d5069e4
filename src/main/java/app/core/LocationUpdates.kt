/*
 * Bridges the fused provider's callback API to a suspend call. It requests updates capped at one
 * and resumes with the first result's location. It removes the callback whether the result arrives
 * or the coroutine is cancelled.
 */
package app.core

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits for one location update from the fused provider; null without the permission. */
suspend fun locationUpdateAwaiter(client: FusedLocationProviderClient, requestSettings: Boolean): Location? =
    suspendCancellableCoroutine { continuation ->
        val request = LocationRequest.Builder(
            if (requestSettings) Priority.PRIORITY_HIGH_ACCURACY else Priority.PRIORITY_BALANCED_POWER_ACCURACY, 1000L
        ).setMaxUpdates(1).build()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                client.removeLocationUpdates(this)
                // The isActive guard drops a result that comes after cancellation or after an
                // earlier resume.
                if (continuation.isActive) continuation.resume(result.lastLocation)
            }
        }
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            continuation.invokeOnCancellation { client.removeLocationUpdates(callback) }
        } catch (_: SecurityException) {
            // The request throws before the cancellation handler is set and before the callback is
            // registered, so nothing needs removing here.
            continuation.resume(null)
        }
    }
