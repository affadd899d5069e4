/*
 * Wraps a Play services Status in this package's ApiException subtype.
 */
package app.core;

public class ApiException extends com.google.android.gms.common.api.ApiException {
    public ApiException(com.google.android.gms.common.api.Status status) {
        super(status);
    }
}
