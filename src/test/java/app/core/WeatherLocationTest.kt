package app.core

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.stubserver.WeatherServer
import dralalio.launcher.ui.HomeActivity
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherLocationTest {
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun aTapOnTheLocationLineLooksUpThePlaceAndOkKeepsTheWeatherThere() {
        val app = RuntimeEnvironment.getApplication()
        WeatherServer(Path.of("stubs/weather/forecast.json")).use { server ->
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true)
                .putString(WeatherRepository.BASE_URL_KEY, server.baseUrl()).commit()
            val locations = app.getSystemService(LocationManager::class.java)
            shadowOf(locations).setProviderEnabled(LocationManager.FUSED_PROVIDER, true)
            shadowOf(locations).simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
                latitude = 48.2; longitude = 16.37; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            idleUntil { activity.findViewById<TextView>(R.id.weather_text).text.isNotEmpty() }
            activity.findViewById<View>(R.id.location_icon).performClick()
            // The lookup shows the place found (this device's geocoder knows no address: its position),
            // then asks whether the weather stays there.
            val text = { id: Int -> activity.findViewById<TextView>(id)?.text.toString() }
            idleUntil { text(R.id.header_text_view) == "48.2000, 16.3700" }
            assertEquals("48.2000, 16.3700", text(R.id.header_text_view))
            idleUntil { text(R.id.dialog_message) == "48.2000, 16.3700" }
            assertEquals("Fix the weather to this place", text(R.id.dialog_title))
            activity.findViewById<View>(R.id.dialog_positive_button).performClick()
            val line = { activity.findViewById<TextView>(R.id.location_text) }
            idleUntil { line().text.toString() == "48.2000, 16.3700" && line().visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, line().visibility)
            assertEquals("48.2000, 16.3700", line().text.toString())
        }
    }
}
