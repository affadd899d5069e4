package dralalio.launcher.util;

/** A server could not be reached at all: no connection was made. */
public class ServerUnreachableException extends ServerConnectionException {
    /**
     * A subtype, so a catch of ServerConnectionException also takes it; catch this one first to
     * tell the two apart.
     */
    public ServerUnreachableException(String message, Throwable cause) {
        super(message, cause);
    }
}
