package app.core;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/** Bound in ServiceModule by {@link CrashReporterFactory}. Reports errors on the device only: logs and keeps them. */
public class CrashReporter {
    /**
     * Written under this instance's lock, so other readers must lock it too.
     */
    public final List<Throwable> reported = new ArrayList<>();

    /** Reports an error with no container at hand: logged only. */
    public static void report(RuntimeException error) {
        Log.e("CrashReporter", String.valueOf(error.getMessage()), error);
    }

    public synchronized void report(Throwable error, String message) {
        reported.add(error);
        // A null message falls back to the error's own message, which may be "null".
        Log.e("CrashReporter", message == null ? String.valueOf(error.getMessage()) : message, error);
    }
}
