package app.core;

import android.content.Context;

/** Makes a binding of the container; an instance is the error handler of the widget pickers. */
public final class Bindings {
    private final Context context;
    private final CrashReporter reporter;

    public Bindings(Context context, CrashReporter reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    /** Reports the error and tells the user. */
    public void showError(Throwable error, String message) {
        // Reported before the toast, so the error is recorded even if showing the toast fails.
        reporter.report(error, message);
        Toasts.showError(context, error);
    }

    /** The registration enters {@code registry} as it is made. */
    public static Registration bind(BindingRequest<?> request, Registry registry) {
        return new Registration(request, null, registry);
    }
}
