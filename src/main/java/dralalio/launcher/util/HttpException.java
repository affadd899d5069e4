/*
 * Carries an HTTP status code and the response body, with a message built from both. describe
 * starts with "HTTP <code>, " and appends either the ErrorResponse fields or a note on why the
 * body could not be read.
 */
package dralalio.launcher.util;

import app.core.MessageBuilder;
import app.core.ResultKt;
import app.core.TextUtils2;

import dralalio.launcher.backend.model.common.ErrorResponse;

public final class HttpException extends ServerConnectionException {
    public static final Companion Companion = new Companion();
    public final Object body;
    public final int statusCode;

    public static final class Companion {
    }

    public HttpException(int i, Object obj) {
        super(describe(i, obj), null);
        this.statusCode = i;
        this.body = obj;
    }

    private static String describe(int i, Object obj) {
        StringBuilder builder = MessageBuilder.start("HTTP ", i, ", ");
        String str;
        try {
            // The body may hold a failed result; its cause is rethrown here.
            ResultKt.throwOnFailure(obj);
            // A body that is not an ErrorResponse, or is null, fails here or on the next field
            // read and ends up in the catch block.
            ErrorResponse errorResponse = (ErrorResponse) obj;
            String detail = errorResponse.detail;
            // Example: status 404 with a null detail gives "HTTP 404, reason=…, msg=not provided,
            // route=…".
            String msg = detail == null ? "not provided" : detail;
            str = "reason=" + errorResponse.reason + ", msg=" + msg + ", route=" + errorResponse.route;
        } catch (Throwable th) {
            StringBuilder failure = new StringBuilder("failed to load error response: ")
                    .append(th.getClass().getSimpleName()).append('(');
            String message = th.getMessage();
            // A throwable with no message is shown as "Name(w/o msg)" after "failed to load error
            // response: ".
            str = TextUtils2.appendAndFinish(failure, message == null ? "w/o msg" : message, ')');
        }
        return builder.append(str).toString();
    }
}
