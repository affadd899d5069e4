/*
 * Base for coroutine dispatchers that leave dispatching to subclasses but hand every timed
 * callback to the coroutine library's default delay implementation.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

public abstract class DelayedDispatcher extends CoroutineDispatcher implements Delay {
    @Override
    public DisposableHandle invokeOnTimeout(long delayMillis, Runnable run, CoroutineContext options) {
        // Subclasses need no timeout logic of their own; the returned handle is the one produced
        // by the default delay.
        return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(delayMillis, run, options);
    }
}
