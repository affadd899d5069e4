package app.core;

import android.content.SharedPreferences;

import java.util.Locale;

import dralalio.launcher.backend.model.common.WeatherResponse;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Bound in ServiceModule by {@link WeatherRepositoryFactory}. Fetches the forecast for a place from
 * the app's weather backend, whose base URL is the {@value #BASE_URL_KEY} setting, and turns it
 * into the header's weather line.
 */
public class WeatherRepository {
    public static final String BASE_URL_KEY = "weather_base_url";
    public final NetworkClient client = new NetworkClient();

    /** The forecast at the given place; null while no backend is set. */
    public WeatherResponse fetch(SharedPreferences prefs, double latitude, double longitude) {
        // A missing, empty or malformed base URL parses to null, and no request is made.
        HttpUrl base = HttpUrl.parse(prefs.getString(BASE_URL_KEY, ""));
        if (base == null) {
            return null;
        }
        // The "weather" segment is appended after the base URL's own path.
        HttpUrl url = base.newBuilder().addPathSegment("weather")
                .addQueryParameter("lat", String.valueOf(latitude))
                .addQueryParameter("long", String.valueOf(longitude))
                .addQueryParameter("lang", Locale.getDefault().getLanguage()).build();
        return client.fetch(new Request.Builder().url(url).build(), WeatherResponse.Companion.serializer());
    }

    /** The weather line: the temperature, then the chance of rain when it is worth showing, with the condition's icon. */
    public static Weather.Info describe(WeatherResponse response) {
        String text = WeatherIcons.formatTemperature(response.forecast.getTemperature());
        // A null result means the rain chance is left out and the line is the temperature alone.
        String rain = WeatherIcons.formatPrecipitationChance(response.forecast.getPrecipitation(), false);
        // Temperature and rain chance are joined by a middle dot between spaces.
        return new Weather.Info(rain == null ? text : text + " \u00b7 " + rain,
                WeatherIcons.iconFor(response.forecast.getCondition()));
    }
}
