package dralalio.launcher.stubserver;


import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's weather backend, which can't be had: answers GET /weather?lat=&long=&lang=
 * on a loopback port with the place asked for, the current time and the forecast kept in a file
 * (stubs/weather/forecast.json), as the backend's weather answer. The app's weather_base_url
 * setting is pointed at {@link #baseUrl()}.
 */
public final class WeatherServer extends LoopbackServer {
    public WeatherServer(Path forecastFile) throws IOException {
        super("/weather", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body = new byte[0];
            int status = 400;
            if (query.containsKey("lat") && query.containsKey("long")) {
                status = 200;
                body = ("{\"timestamp\":" + System.currentTimeMillis() / 1000 + ",\"provider\":\"stand-in\",\"lat\":\""
                        + query.get("lat") + "\",\"long\":\"" + query.get("long") + "\",\"lang\":\"" + query.getOrDefault("lang", "en")
                        + "\",\"forecast\":" + Files.readString(forecastFile).trim() + "}").getBytes(StandardCharsets.UTF_8);
            }
            answer(exchange, status, body);
        });
    }
}
