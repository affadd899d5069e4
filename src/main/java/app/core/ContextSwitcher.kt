package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Runs a block on another coroutine context: kotlinx.coroutines.withContext. */
object ContextSwitcher {
    /**
     * Suspends until the block finishes and returns its result unchanged.
     */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
