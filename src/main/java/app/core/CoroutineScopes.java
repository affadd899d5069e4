package app.core;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

/** The app's own coroutine scope, which outlives screens and sheets. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static CoroutineScope fromContext(Context context) {
        // The context argument is not read; the root scope supplies this.
        return (CoroutineScope) ServiceLocator.scope(null).get(null, Key.of(CoroutineScope.class), null);
    }
}
