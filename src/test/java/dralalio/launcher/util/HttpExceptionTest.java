/*
 * Checks the messages of HttpException and InvalidServerResponse. With a readable ErrorResponse,
 * the message lists the status, reason, msg (a null shows as "not provided") and route. With a
 * failed result, it names the exception's class and message. A 204 InvalidServerResponse reports
 * an empty body.
 */
package dralalio.launcher.util;

import static org.junit.Assert.assertEquals;

import dralalio.launcher.backend.model.common.ErrorResponse;

import org.junit.Test;

public class HttpExceptionTest {
    @Test
    public void backendErrorsAreReportedWithTheirBodyOrWhyItWasUnreadable() {
        assertEquals("HTTP 403, reason=access_denied, msg=not provided, route=/access",
                new HttpException(403, new ErrorResponse("access_denied", null, "/access")).getMessage());
        // createFailure builds a failed kotlin.Result from Java, standing for an error body that
        // could not be read.
        assertEquals("HTTP 500, failed to load error response: IllegalStateException(bad body)",
                new HttpException(500, kotlin.ResultKt.createFailure(new IllegalStateException("bad body"))).getMessage());
        assertEquals("empty response body", new InvalidServerResponse(204).getMessage());
    }
}
