package app.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import dralalio.launcher.R;

/** Logs errors that the app recovers from, and tells the user when an action failed. */
public final class ErrorLogger {
    private static final String TAG = "Launcher";

    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        // String.valueOf keeps a null message out of Log.e; such an error logs as "null".
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void log(Throwable error, String message) {
        Log.e(TAG, message, error);
    }

    public static void logError(Throwable error) {
        log(error);
    }

    /**
     * Only a generic action-failed text; no detail of the error reaches the user.
     */
    public static void showToast(Context context) {
        Toast.makeText(context, R.string.action_failed, Toast.LENGTH_SHORT).show();
    }
}
