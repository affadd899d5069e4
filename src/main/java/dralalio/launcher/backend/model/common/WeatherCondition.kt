package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/** One weather condition from the backend: an OpenWeatherMap condition code and icon id such as "01d". */
@Serializable
data class WeatherCondition(val code: Int, val icon: String)
