/*
 * Runs the home screen's weather line against a local WeatherServer serving a forecast file.
 * Weather is turned on in preferences, the server's URL is stored under
 * WeatherRepository.BASE_URL_KEY, and a fused location is simulated. Tests rewrite the file and
 * then refresh the clock widget, or pause and resume the activity, to see the new answer. They
 * also check that an unreachable backend hides the line without an uncaught exception, and drive
 * the lookup dialog that fixes the weather to the current place.
 */
package app.core

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.stubserver.WeatherServer
import dralalio.launcher.ui.HomeActivity
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WeatherLocationTest {
    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms;
        // on timeout it returns quietly and leaves failures to the checks that follow.
        for (i in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The home screen started with weather on at a position, its backend at [baseUrl]. */
    private fun start(baseUrl: String): ActivityController<HomeActivity> {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("dralalio.launcher.key.WEATHER_ENABLED", true)
            .putString(WeatherRepository.BASE_URL_KEY, baseUrl).commit()
        val locations = app.getSystemService(LocationManager::class.java)
        // The fused provider is enabled and given a fix at 48.2, 16.37, stamped with the current
        // wall-clock and elapsed-realtime times.
        shadowOf(locations).setProviderEnabled(LocationManager.FUSED_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
            latitude = 48.2; longitude = 16.37; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        return Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    /**
     * Writes json to a new temp file and returns its path, which the server is then built over.
     */
    private fun forecast(json: String): Path = Files.writeString(Files.createTempFile("forecast", ".json"), json)

    /**
     * Rain is 12.4 degrees, code 500 with icon 10d and a 0.62 chance, shown as 12° · 60%. Clear is
     * 20 degrees with a zero chance, shown as 20° with no chance part.
     */
    private val rain = """{"temperature":12.4,"condition":{"code":500,"icon":"10d"},"precipitation":0.62}"""
    private val clear = """{"temperature":20,"condition":{"code":800,"icon":"01d"},"precipitation":0}"""

    @Test
    fun theWeatherLineShowsItsConditionsIconAndThePlaceItsPin() {
        val file = forecast(rain)
        WeatherServer(file).use { server ->
            val activity = start(server.baseUrl()).get()
            val text = { activity.findViewById<TextView>(R.id.weather_text).text.toString() }
            // The shown icon is the condition's drawable (each its own colour).
            fun colour(icon: Drawable?) = (icon as GradientDrawable).color!!.defaultColor
            // Comparing icons by colour needs each shown icon to be a GradientDrawable; any other
            // drawable fails the cast.
            val icon = { colour(activity.findViewById<ImageView>(R.id.weather_icon).drawable) }
            idleUntil { text() == "12\u00b0 \u00b7 60%" }
            assertEquals(colour(activity.getDrawable(R.drawable.ic_weather_rain_light)), icon())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.weather_icon).visibility)
            // The location's icon is read from the latest state of the fragment's host provider,
            // not from the view.
            assertEquals(R.drawable.ic_location_on_24dp, activity.homePage.fragment.hostProvider.latest.location.iconRes)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.location_icon).visibility)
            Files.writeString(file, clear)
            // Refreshing the clock widget fetches again and picks up the rewritten file.
            activity.homePage.fragment.clockWidget.refresh()
            idleUntil { text() == "20\u00b0" }
            assertEquals(colour(activity.getDrawable(R.drawable.ic_weather_clear)), icon())
            assertEquals(R.drawable.ic_location_on_24dp, activity.homePage.fragment.hostProvider.latest.location.iconRes)
        }
    }

    @Test
    fun withTheBackendUnreachableTheLauncherStartsWithoutAWeatherLine() {
        // What reaches the main thread's uncaught-exception handler kills the launcher on a device.
        val crashes = ArrayList<Throwable>()
        // Exceptions are collected instead of reaching the original handler, which the finally
        // block restores whatever happens.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // A stand-in closed again: nothing answers at its address.
        val activity = try {
            // The server is closed as soon as its URL is read, before the activity starts. Ten
            // rounds of 100 ms idling then give the failed request time to settle.
            start(WeatherServer(Path.of("stubs/weather/forecast.json")).use { it.baseUrl() }).get().also {
                for (i in 0 until 10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.weather_text).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.weather_icon).visibility)
    }

    @Test
    fun backOnTheHomeScreenTheHeaderShowsTheBackendsNewAnswer() {
        val file = forecast(rain)
        WeatherServer(file).use { server ->
            val controller = start(server.baseUrl())
            val text = { controller.get().findViewById<TextView>(R.id.weather_text).text.toString() }
            idleUntil { text() == "12\u00b0 \u00b7 60%" }
            Files.writeString(file, clear)
            // Pausing and resuming the activity is enough to fetch the new forecast.
            controller.pause().resume()
            idleUntil { text() == "20\u00b0" }
            assertEquals("20\u00b0", text())
        }
    }

    @Test
    fun aTapOnTheLocationLineLooksUpThePlaceAndOkKeepsTheWeatherThere() {
        val app = RuntimeEnvironment.getApplication()
        // Same setup as start, but over the bundled forecast file, read relative to the working
        // directory.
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
            // Coordinates print with four decimals, 48.2 becoming 48.2000, first in the header and
            // then in the dialog message. A missing view reads as the string null, so the wait
            // simply continues.
            idleUntil { text(R.id.header_text_view) == "48.2000, 16.3700" }
            assertEquals("48.2000, 16.3700", text(R.id.header_text_view))
            idleUntil { text(R.id.dialog_message) == "48.2000, 16.3700" }
            assertEquals("Fix the weather to this place", text(R.id.dialog_title))
            // OK fixes the weather to that place, after which the location line becomes visible
            // with the same coordinates.
            activity.findViewById<View>(R.id.dialog_positive_button).performClick()
            val line = { activity.findViewById<TextView>(R.id.location_text) }
            idleUntil { line().text.toString() == "48.2000, 16.3700" && line().visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, line().visibility)
            assertEquals("48.2000, 16.3700", line().text.toString())
        }
    }
}
