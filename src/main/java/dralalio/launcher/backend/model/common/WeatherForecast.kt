package dralalio.launcher.backend.model.common

import kotlinx.serialization.Serializable

/** The forecast part of a backend weather answer: current temperature (°C), condition and chance of rain (0..1). */
@Serializable
data class WeatherForecast(val temperature: Float, val condition: WeatherCondition, val precipitation: Float)
