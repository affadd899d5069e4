package dralalio.launcher.backend.model.common;

/** The error body the backend sends with a failed request. */
public final class ErrorResponse {
    /**
     * The constructor checks nothing, so any of the three fields may be null.
     */
    public final String reason;
    public final String detail;
    public final String route;

    public ErrorResponse(String reason, String detail, String route) {
        this.reason = reason;
        this.detail = detail;
        this.route = route;
    }
}
