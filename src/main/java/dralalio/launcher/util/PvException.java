/*
 * A VeException that also keeps the server's error payload alongside the code and cause.
 */
package dralalio.launcher.util;

import app.core.ErrorPayload;

public final class PvException extends VeException {
    public final ErrorPayload errorBody;

    public PvException(int i, ErrorPayload errorPayload, Throwable th) {
        super(i, th);
        this.errorBody = errorPayload;
    }
}
