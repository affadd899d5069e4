/*
 * Java-callable bridge to Kotlin's scope-cancel extension, passing a given cause.
 */
package app.core;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Cancels coroutine scopes. */
public final class ScopeUtils {
    private ScopeUtils() {
    }

    public static void cancel(CoroutineScope scope, CancellationException cause) {
        // Throws when the scope holds no Job.
        CoroutineScopeKt.cancel(scope, cause);
    }
}
