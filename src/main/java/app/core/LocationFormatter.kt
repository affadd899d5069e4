package app.core

import android.content.SharedPreferences
import java.util.Locale

/** The weather's fixed place, kept in the settings; while none is fixed the weather follows the device. */
class LocationFormatter(private val prefs: SharedPreferences) {
    /**
     * Latitude alone decides whether a place is fixed; fix and clear always write or remove all
     * three keys together.
     */
    fun fixedLocation(): WeatherLocation? =
        if (prefs.contains(KEY_LATITUDE)) WeatherLocation(prefs.getFloat(KEY_LATITUDE, 0f), prefs.getFloat(KEY_LONGITUDE, 0f)) else null

    fun fixedName(): String? = prefs.getString(KEY_NAME, null)

    fun fix(location: WeatherLocation, name: String) {
        // apply writes to disk in the background; readers in this process see the new values at
        // once.
        prefs.edit().putFloat(KEY_LATITUDE, location.latitude).putFloat(KEY_LONGITUDE, location.longitude)
            .putString(KEY_NAME, name).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY_LATITUDE).remove(KEY_LONGITUDE).remove(KEY_NAME).apply()
    }

    companion object {
        /**
         * Stored keys; renaming them loses places already saved.
         */
        const val KEY_LATITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LATITUDE"
        const val KEY_LONGITUDE = "dralalio.launcher.key.WEATHER_LOCATION_LONGITUDE"
        const val KEY_NAME = "dralalio.launcher.key.WEATHER_LOCATION_NAME"

        /** The place as its coordinates, for a place without an address. */
        @JvmStatic
        fun formatLocation(location: WeatherLocation): String =
            String.format(Locale.ROOT, "%.4f, %.4f", location.latitude, location.longitude)
    }
}
