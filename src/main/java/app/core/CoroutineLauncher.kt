package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a task in a scope; the last argument is Kotlin's default-argument mask and is not read. */
object CoroutineLauncher {
    /**
     * For Java callers. A null context becomes EmptyCoroutineContext, so the task runs in the
     * scope's own context, and cancelling the scope cancels the task.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, task: LoadLargeIconTask, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { task.run() }

    /** Starts a suspend lambda (a Function2 of the scope and the continuation) in the scope. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, task: kotlin.jvm.functions.Function2<*, *, *>, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = task as suspend CoroutineScope.() -> Unit)
}
