package app.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Logs errors that the app recovers from. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        Log.w("Launcher", error);
    }

    public static void log(Throwable error, String message) {
        Log.w("Launcher", message, error);
    }

    public static void logError(Throwable error) {
        log(error);
    }

    /** Tells the user that the action failed. */
    public static void showToast(Context context) {
        Toast.makeText(context, dralalio.launcher.R.string.action_failed, Toast.LENGTH_SHORT).show();
    }
}
