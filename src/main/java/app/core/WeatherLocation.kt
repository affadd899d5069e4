package app.core

/** A place on the map, as the weather is asked for it. */
data class WeatherLocation(val latitude: Float, val longitude: Float)

/** The lookup's name for [WeatherLocation]. */
typealias LatLng = WeatherLocation
