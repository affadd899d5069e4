package app.core;

/**
 * Adds nothing to its parent; exists as a separate type in app.core.
 */
public class ApiException extends com.google.android.gms.common.api.DPz7L0tdNzVE2k8 {
}
