package app.core;

import android.util.Log;

/** Logs errors that the app recovers from. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        Log.w("Launcher", error);
    }
}
