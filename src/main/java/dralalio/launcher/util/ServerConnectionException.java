package dralalio.launcher.util;

import java.io.IOException;

/** A call to a server failed: no connection, a bad status or an unreadable body. */
public class ServerConnectionException extends IOException {
    /**
     * An IOException, so a catch of IOException also takes it; the cause keeps the underlying
     * failure.
     */
    public ServerConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
