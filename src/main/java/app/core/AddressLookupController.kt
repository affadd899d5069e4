package app.core

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Vibrator
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.LauncherTileState
import dralalio.launcher.ui.Tile
import java.lang.ref.WeakReference
import org.koin.core.context.GlobalContext

/**
 * The header's location line: a tap looks up where the device is ([AddressLookupFlow], through Play services'
 * fused provider where they are, else the platform's location manager), shows the place, then offers to fix the
 * weather there ([WeatherLocationTask]); the weather line ([tile]) then loads again.
 */
class AddressLookupController(private val activity: LauncherTileState, private val tile: Tile?) {
    val locationSource: LocationSource = LocationProvider(activity, GlobalContext.get().get<AppLifecycle>())
    val validator = AddressLookupValidator()
    val expander = AddressLookupExpander(activity)

    fun formatLatLng(latLng: LatLng): String = LocationFormatter.formatLocation(latLng)

    fun lookUp() {
        // Only SUCCESS selects the fused provider. Missing, outdated or disabled Play services
        // fall back to the platform manager.
        val fused = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS
        val dialogs: DialogManager = activity.dialogManager
        dialogs.launchDialog(null) {
            setMessageRes(R.string.weather_location_lookup)
            setOnViewReady { view ->
                AddressLookupFlow(this@AddressLookupController, WeakReference(activity), fused, Geocoder.isPresent())(this, view)
                // If the lookup found neither an address with coordinates nor a position, no
                // weather offer follows.
                val location = validator.location ?: return@setOnViewReady
                val formatter = LocationFormatter(GlobalContext.get().get())
                val task = WeatherLocationTask(validator.address, formatter, location, WeakReference(tile))
                // The weather line reloads only on a positive answer, and not at all without a
                // tile.
                if (dialogs.awaitDialogResult(null) { task.invoke(this) } == DialogResult.POSITIVE) tile?.refresh()
            }
        }
    }
}

/** What the lookup found: the place's address, or without one its position. */
class AddressLookupValidator {
    var address: Address? = null
    var location: WeatherLocation? = null

    /** A new lookup; [geocode] says whether the device can turn a position into an address. */
    fun start(geocode: Boolean) {
        // Cleared so a lookup that finds nothing can't offer the previous place.
        address = null
        location = null
    }

    fun accept(address: Address) {
        this.address = address
        // An address lacking either coordinate leaves location as it was.
        if (address.hasLatitude() && address.hasLongitude()) location = WeatherLocation(address.latitude.toFloat(), address.longitude.toFloat())
    }

    fun onAddressMissing(location: Location) {
        this.location = WeatherLocation(location.latitude.toFloat(), location.longitude.toFloat())
    }
}

/** Whether the answer may be felt: the system's touch feedback is on and the device can vibrate. */
class AddressLookupExpander(context: Context) {
    /**
     * A missing setting counts as on.
     */
    val hapticFeedbackEnabled = Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0
    /**
     * No vibrator service counts as no vibrator.
     */
    val hasVibrator = (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.hasVibrator() == true
}
