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
        Log.e("Launcher", message, error);
    }
}
