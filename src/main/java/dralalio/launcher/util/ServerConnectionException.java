package dralalio.launcher.util;

/** A failed exchange with the app's backend. */
public class ServerConnectionException extends Exception {
    public ServerConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
