/*
 * Reads the chosen search engine from shared preferences and, in fetch, sends the query to the
 * suggestion server with OkHttp. It parses the reply as a JSON array and pairs each text with the
 * engine's URL for it. Both read the preferences on every call, so a changed setting applies on
 * the next call.
 */
package app.core;

import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import b.SearchEngine;
import b.WebSuggestion;
import dralalio.launcher.util.HttpException;
import dralalio.launcher.util.ServerConnectionException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Bound in ServiceModule by {@link WebSearchProviderFactory}: the web search engine chosen in the
 * settings, and the suggestions for a query from the suggestion server at the
 * web_suggestions_base_url setting (GET suggest?q=, a JSON array of texts).
 */
public class WebSearchProvider {
    public static final String ENGINE_KEY = "dralalio.launcher.key.WEB_SEARCH_SUGGESTIONS_ENGINE";
    public static final String BASE_URL_KEY = "web_suggestions_base_url";
    private final SharedPreferences preferences;
    private final OkHttpClient client = new OkHttpClient();

    public WebSearchProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The chosen engine; none when web search is switched off ("none"). */
    public SearchEngine getEngine() {
        // With nothing stored, the key falls back to "google".
        return SearchEngine.find(preferences.getString(ENGINE_KEY, "google"));
    }

    public boolean isAvailable() {
        return getEngine() != null;
    }

    public List<WebSuggestion> fetch(String query) throws ServerConnectionException {
        SearchEngine engine = getEngine();
        String base = preferences.getString(BASE_URL_KEY, "");
        // Without an engine or a server, nothing is sent and the call throws.
        if (engine == null || base.isEmpty()) {
            throw new ServerConnectionException("no suggestion server", null);
        }
        // The base is joined as it is, so it needs its trailing slash: base "b/" and query "red
        // shoes" give "b/suggest?q=red%20shoes".
        Request request = new Request.Builder().url(base + "suggest?q=" + Uri.encode(query)).build();
        try (Response response = client.newCall(request).execute()) {
            // The body is read before the status check, so a failing reply's text goes into the
            // HttpException. The try-with-resources closes the response.
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), body);
            }
            JSONArray texts = new JSONArray(body);
            List<WebSuggestion> suggestions = new ArrayList<>(texts.length());
            for (int i = 0; i < texts.length(); i++) {
                suggestions.add(new WebSuggestion(texts.getString(i), engine.urlFor(texts.getString(i))));
            }
            return suggestions;
        } catch (IOException | JSONException e) {
            // Network and parse failures leave as a ServerConnectionException carrying the cause's
            // text, and one that already is one passes through unchanged.
            throw e instanceof ServerConnectionException ? (ServerConnectionException) e : new ServerConnectionException(e.toString(), e);
        }
    }
}
