package app.core

import android.location.Address
import android.view.View
import dralalio.launcher.dialog.ViewHost
import kotlin.coroutines.Continuation

/** OK on the fixed-location dialog: the weather stays at this place, named by its address. */
class OkClickAction(
    val address: Address?,
    val formatter: LocationFormatter,
    val location: WeatherLocation,
    completion: Continuation<*>?,
) : suspend (ViewHost, View) -> Unit {
    override suspend fun invoke(host: ViewHost, view: View) {
        // With no address, the location's own formatted text names the fixed place instead.
        formatter.fix(location, address?.let { AddressFormatter.format(it) } ?: LocationFormatter.formatLocation(location))
    }
}
