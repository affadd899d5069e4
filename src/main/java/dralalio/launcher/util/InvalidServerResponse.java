/*
 * Server-connection errors for an unusable response body, carrying either an "empty response body"
 * message or an optional serialization cause.
 */
package dralalio.launcher.util;

import kotlinx.serialization.SerializationException;

public final class InvalidServerResponse extends ServerConnectionException {
    public InvalidServerResponse(int i) {
        super("empty response body", null);
    }

    public InvalidServerResponse(int i, SerializationException e) {
        // Bit 1 of i drops the cause; the no-argument constructor passes 3, so it ends up with no
        // message and no cause.
        super(null, (i & 1) != 0 ? null : e);
    }

    public InvalidServerResponse() {
        this(3, null);
    }
}
