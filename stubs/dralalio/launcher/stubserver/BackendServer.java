package dralalio.launcher.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: on a loopback port it opens a web checkout
 * session for each POST to external-purchases/checkout naming a known licence (MONTHLY, YEARLY,
 * LIFETIME) and answers its page's address, and accepts each POST to verify-email naming an
 * address with an '@'; anything else is refused. The app's backend_base_url
 * setting is pointed at {@link #baseUrl()}.
 */
public final class BackendServer implements AutoCloseable {
    private static final Pattern LICENSE = Pattern.compile("\"licenseType\"\\s*:\\s*\"(MONTHLY|YEARLY|LIFETIME)\"");
    private static final Pattern EMAIL = Pattern.compile("\"email\"\\s*:\\s*\"[^\"@]+@[^\"@]+\"");
    private final HttpServer server;

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/external-purchases/checkout", this::checkout);
        server.createContext("/verify-email", this::verifyEmail);
        server.start();
    }

    private void checkout(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher license = LICENSE.matcher(body);
        if (!"POST".equals(exchange.getRequestMethod()) || !license.find()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String url = baseUrl() + "checkout/" + UUID.randomUUID() + "?license=" + license.group(1).toLowerCase(Locale.ROOT);
        byte[] answer = ("{\"checkoutUrl\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Accepts a verification request for an address with an '@' (answers an empty object); refuses others. */
    private void verifyEmail(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod()) || !EMAIL.matcher(body).find()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
