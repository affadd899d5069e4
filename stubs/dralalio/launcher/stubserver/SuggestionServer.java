package dralalio.launcher.stubserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Stand-in for a search engine's suggestion service, which can't be had: answers GET /suggest?q=
 * on a loopback port with a JSON array of the phrases in a file (stubs/suggestions/phrases.txt, one
 * a line) that start with the query, ignoring case, at most ten. The app's web_suggestions_base_url
 * setting is pointed at {@link #baseUrl()}.
 */
public final class SuggestionServer extends LoopbackServer {
    public SuggestionServer(Path phrasesFile) throws IOException {
        super("/suggest", exchange -> {
            String raw = exchange.getRequestURI().getRawQuery();
            String query = raw != null && raw.startsWith("q=")
                    ? URLDecoder.decode(raw.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT) : null;
            if (query == null) {
                answer(exchange, 400, new byte[0]);
                return;
            }
            List<String> found = Files.readAllLines(phrasesFile).stream()
                    .filter(p -> p.toLowerCase(Locale.ROOT).startsWith(query)).limit(10).collect(Collectors.toList());
            String body = found.stream().map(p -> "\"" + p.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                    .collect(Collectors.joining(",", "[", "]"));
            answer(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
    }
}
