/*
 * Java-callable coroutine builders: launch starts through Builders and wraps the returned job in
 * an ArtJob, while withContext calls the kotlinx suspend function directly.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/** kotlinx.coroutines' launch (as {@link Builders} starts it, its job an {@link ArtJob}) and withContext. */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    public static ArtJob launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return new ArtJob(Builders.launch(scope, context, block, defaults));
    }

    /**
     * Takes the caller's continuation; as with any suspend call made from Java, the return may be
     * the suspension marker instead of the block's result.
     */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
