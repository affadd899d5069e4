/*
 * Holds one application context and returns it from both getContext and invoke.
 */
package app.core;

import android.content.Context;

/** Hands out the application context. */
public final class ApplicationContextProvider implements Provider<Context> {
    private final Context context;

    public ApplicationContextProvider(Context context) {
        // Keeping the application context, not the one passed in, means an activity handed here is
        // not held.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Context invoke() {
        return context;
    }
}
