package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** Another scope's work under the launcher's scope type: ended when that scope ends. */
public final class CoroutineScopeHolder2 implements CoroutineScope3 {
    private final CoroutineScope scope;

    public CoroutineScopeHolder2(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Shares the wrapped scope's context, job included, so cancelling either one cancels the
        // same work.
        return scope.getCoroutineContext();
    }
}
