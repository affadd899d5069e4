/*
 * Checks under Robolectric that WeatherRepository.fetch returns null before BASE_URL_KEY is set.
 * Once the key points at a WeatherServer that serves a stored forecast file, fetch must return the
 * parsed coordinates and condition code, and describe must turn that response into the expected
 * text and rain icon.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import dralalio.launcher.backend.model.common.WeatherResponse;
import dralalio.launcher.stubserver.WeatherServer;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {
    @Test
    public void fetchesThePlaceFromTheBackendAndDescribesIt() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        WeatherRepository weather = new WeatherRepository();
        assertNull(weather.fetch(prefs, 48.85, 2.35));
        // Try-with-resources closes the server whether the assertions pass or throw.
        try (WeatherServer server = new WeatherServer(Path.of("stubs/weather/forecast.json"))) {
            // commit writes synchronously, so the fetch on the next line already reads the new
            // base URL.
            prefs.edit().putString(WeatherRepository.BASE_URL_KEY, server.baseUrl()).commit();
            WeatherResponse response = weather.fetch(prefs, 48.85, 2.35);
            assertEquals("48.85", response.lat);
            assertEquals("2.35", response.longitude);
            assertEquals(500, response.forecast.getCondition().getCode());
            assertEquals(new Weather.Info("12\u00b0 \u00b7 60%", dralalio.launcher.R.drawable.ic_weather_rain_light), WeatherRepository.describe(response));
        }
    }
}
