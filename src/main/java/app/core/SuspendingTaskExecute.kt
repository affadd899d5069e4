package app.core

import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs a task's body (a Java suspend lambda taking the coroutine scope, such as SearchHintsLoader)
 * in the caller's coroutine and returns once it has finished (runBlock's `task.execute()`).
 */
@Suppress("UNCHECKED_CAST")
suspend fun SuspendingTask.execute(): Any? = coroutineScope {
    // Throws ClassCastException unless the task also implements Function2.
    val body = this@execute as kotlin.jvm.functions.Function2<Any?, Any?, Any?>
    // The body gets the scope and this continuation. If it suspends, execution resumes when it
    // completes.
    suspendCoroutineUninterceptedOrReturn<Any?> { body.invoke(this, it) }
}
