package app.core

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import dralalio.launcher.ui.LauncherTileState
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Wraps the platform Geocoder and LocationManager and the Play services fused location and
 * settings clients behind LocationSource, returning null or an empty list rather than throwing for
 * most unavailable cases.
 */
class LocationProvider(
    private val context: Context,
    private val resolutionHandler: AppLifecycle
) : LocationSource {

    @Suppress("DEPRECATION")
    override fun getAddressesForName(name: String): List<Address> {
        val geocoder = Geocoder(context, Locale.getDefault())
        // Asks for at most three matches and keeps only those with both coordinates and a
        // non-empty formatted form; a null result from the geocoder becomes an empty list.
        return geocoder.getFromLocationName(name, 3)
            ?.filter { it.hasLatitude() && it.hasLongitude() && !AddressFormatter.format(it).isNullOrEmpty() }
            ?: emptyList()
    }

    override suspend fun requestLocation(client: FusedLocationProviderClient): Location? {
        // Resumes once with the cached fused location, which may itself be null; a task failure is
        // rethrown to the caller, while a SecurityException from reading lastLocation (no location
        // permission) yields null.
        return suspendCoroutine { continuation ->
            try {
                val task = client.lastLocation
                task.addOnSuccessListener { location -> continuation.resume(location) }
                task.addOnFailureListener { exception -> continuation.resumeWithException(exception) }
            } catch (_: SecurityException) {
                continuation.resume(null)
            }
        }
    }

    override fun isLocationEnabled(): Boolean {
        // The flag selects the source: the LocationManager check, where a missing service counts
        // as disabled, or the secure LOCATION_MODE setting, which defaults to off when unset so
        // any other mode means enabled.
        return if (FeatureFlags.locationManagerEnabled) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            locationManager?.isLocationEnabled == true
        } else {
            @Suppress("DEPRECATION")
            android.provider.Settings.Secure.getInt(context.contentResolver, android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_OFF) != android.provider.Settings.Secure.LOCATION_MODE_OFF
        }
    }

    override fun reverseGeocode(latitude: Double, longitude: Double): Address? {
        // Returns null when no geocoding backend exists on the device, and also when the lookup
        // throws or finds nothing.
        if (!Geocoder.isPresent()) return null
        val geocoder = Geocoder(context, Locale.getDefault())
        @Suppress("DEPRECATION", "TooGenericExceptionCaught")
        return try {
            geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (_: Exception) {
            null
        }
    }

    override suspend fun getLastLocation(activityRef: WeakReference<LauncherTileState>): Location? {
        // A collected activity means there is nothing to show prompts on, so the lookup ends with
        // null straight away.
        val activity = activityRef.get() ?: return null
        val client = LocationServices.getFusedLocationProviderClient(activity)
        
        // Make sure the location settings are satisfied, prompting the user if needed
        val isSettingsReady = checkLocationSettings(activityRef, true)
        if (!isSettingsReady) return null
        
        // Wait for a location update, falling back to requestLocation()
        val location = awaitLocationUpdate(client, false)
        if (location != null) return location
        
        return requestLocation(client)
    }

    suspend fun checkLocationSettings(activityRef: WeakReference<LauncherTileState>, shouldResolve: Boolean): Boolean {
        // A null exception means the settings already satisfy the request.
        val e = awaitSettingsCheck(activityRef) ?: return true

        if (e is ResolvableApiException && shouldResolve) {
            // The resolution is started from whatever activity resolutionHandler supplies, not
            // necessarily the one in activityRef; a null there aborts with false.
            val activity = resolutionHandler.awaitResolution().get() ?: return false
            // The dialog's answer comes back under LOCATION_RESOLUTION_REQUEST, which is the code
            // awaited on the next line.
            e.startResolutionForResult(activity, LOCATION_RESOLUTION_REQUEST)
            val result = resolutionHandler.awaitActivityResult(LOCATION_RESOLUTION_REQUEST)
            // After the user answered, check once more without prompting again
            return if (result != null) {
                // Passing false makes this recursion at most one level deep: the second check
                // returns true only if the settings now pass, and never prompts again.
                checkLocationSettings(activityRef, false)
            } else {
                false
            }
        }
        // Reached for failures that cannot be resolved, or when prompting is not allowed.
        return false
    }

    private suspend fun awaitSettingsCheck(activityRef: WeakReference<LauncherTileState>): Exception? {
        // A single balanced-power request with a 1000 ms interval describes what the settings must
        // support.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 1000L)
            .setMaxUpdates(1)
            .build()
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .build()

        // The missing activity is returned, not thrown, so checkLocationSettings sees a
        // non-resolvable failure and returns false.
        val activity = activityRef.get() ?: return NullPointerException("activity null")
        val client = LocationServices.getSettingsClient(activity)
        return suspendCoroutine { continuation ->
            val task = client.checkLocationSettings(settingsRequest)
            task.addOnSuccessListener {
                continuation.resume(null)
            }
            // Not bound to the activity, so a failure after the activity stops still resumes the wait.
            task.addOnFailureListener { e ->
                continuation.resume(e)
            }
        }
    }

    override suspend fun getCurrentLocation(): Location? {
        val locationManager = ServiceLocator.getSystemService(context, LocationManager::class.java) ?: return null
        val provider = if (FeatureFlags.fusedProviderEnabled) {
            LocationManager.FUSED_PROVIDER
        } else {
            @Suppress("DEPRECATION")
            LocationManager.GPS_PROVIDER
        }
        // A disabled provider gives null at once instead of waiting out the timeout.
        if (!locationManager.isProviderEnabled(provider)) return null
        
        // After 16000 ms without a fix the wait is cancelled and null is returned.
        return withTimeoutOrNull(LOCATION_AWAIT_TIMEOUT) {
            fetchCurrentLocation(locationManager, provider)
        }
    }

    private suspend fun fetchCurrentLocation(locationManager: LocationManager, provider: String): Location? {
        return suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            // Without location access the platform throws; as in requestLocation, that means no position.
            try {
                // The callback runs on the default dispatcher's threads and resumes the coroutine
                // with the fix, which can be null.
                locationManager.getCurrentLocation(provider, signal, Dispatchers.Default.asExecutor()) { location ->
                    continuation.resume(location)
                }
            } catch (_: SecurityException) {
                continuation.resume(null)
            }
            // When the timeout cancels the coroutine, this also cancels the platform request so it
            // stops delivering.
            continuation.invokeOnCancellation { signal.cancel() }
        }
    }

    override suspend fun awaitLocationUpdate(client: FusedLocationProviderClient, requestSettings: Boolean): Location? {
        return withTimeoutOrNull(LOCATION_AWAIT_TIMEOUT) {
            locationUpdateAwaiter(client, requestSettings)
        }
    }

    companion object {
        /**
         * Request code that ties the settings resolution dialog to its activity result.
         */
        private const val LOCATION_RESOLUTION_REQUEST = 5403
        /**
         * Timeout in milliseconds (16 s) shared by getCurrentLocation and awaitLocationUpdate.
         */
        private const val LOCATION_AWAIT_TIMEOUT = 16000L
    }
}
