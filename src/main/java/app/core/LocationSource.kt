/*
 * Declares the lookups behind the weather's location: geocoding by name and by coordinates, the
 * location setting, and last, current or freshly requested positions.
 */
package app.core

import android.location.Address
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import dralalio.launcher.ui.LauncherTileState
import java.lang.ref.WeakReference

/** Where the weather's location comes from: the device's position and the geocoder. */
interface LocationSource {
    /**
     * A name may match several places, hence a list; reverseGeocode gives at most one address.
     */
    fun getAddressesForName(name: String): List<Address>

    suspend fun requestLocation(client: FusedLocationProviderClient): Location?

    fun isLocationEnabled(): Boolean

    fun reverseGeocode(latitude: Double, longitude: Double): Address?

    suspend fun getLastLocation(activityRef: WeakReference<LauncherTileState>): Location?

    suspend fun getCurrentLocation(): Location?

    suspend fun awaitLocationUpdate(client: FusedLocationProviderClient, requestSettings: Boolean): Location?
}
