package app.core;

import android.content.Context;
import android.widget.Toast;

import dralalio.launcher.R;

/** Tells the user that an activity could not be started. */
public final class ActivityErrorHandler {
    public static final ActivityErrorHandler INSTANCE = new ActivityErrorHandler();

    private ActivityErrorHandler() {
    }

    public static void showError(Context context) {
        // Both static entry points show the not-found toast; neither logs.
        INSTANCE.onActivityNotFound(context);
    }

    public static void handle(Context context) {
        showError(context);
    }

    /** A failure the user is not told of; it is logged. */
    public static void report(Exception e) {
        // Logged only; the user sees nothing.
        ErrorLogger.logError(e);
    }

    /** No installed app handles the intent. */
    public void onActivityNotFound(Context context) {
        // Toast needs a thread with a Looper; call this on the main thread.
        Toast.makeText(context, R.string.toast_app_not_found, Toast.LENGTH_SHORT).show();
    }

    /** The start failed for another reason; it is logged and shown. */
    public void onError(Context context, Exception e) {
        // Logged before the toast, so the failure is recorded either way.
        ErrorLogger.logError(e);
        ErrorLogger.showToast(context);
    }
}
