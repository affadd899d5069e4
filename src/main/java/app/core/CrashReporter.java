package app.core;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/** Bound in ServiceModule by {@link CrashReporterFactory}. Reports errors on the device only: logs and keeps them. */
public class CrashReporter {
    public final List<Throwable> reported = new ArrayList<>();

    public synchronized void report(Throwable error, String message) {
        reported.add(error);
        Log.e("CrashReporter", message == null ? String.valueOf(error.getMessage()) : message, error);
    }
}
