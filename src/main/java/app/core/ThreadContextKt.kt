package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal val NO_THREAD_ELEMENTS = Wrapper("NO_THREAD_ELEMENTS")

/**
 * Installs the thread context elements of this context on the current thread.
 * [oldState] is either null (count the elements first), the element count, or the single element itself.
 * Returns the state that has to be passed to [restoreThreadContext] afterwards.
 */
@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.updateThreadContextSafely(oldState: Any?): Any? {
    // a count of 0 means that exactly one element was seen; the element itself is kept in that case
    val size = oldState ?: fold<Any?>(0) { count, element ->
        if (element is ThreadContextElement<*>) {
            // An element held in place of a count stands for one element seen, so the second
            // element makes the count 2.
            val inCount = count as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        } else count
    }
    @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
    return when {
        size === 0 -> NO_THREAD_ELEMENTS // no elements to restore -- special value
        // Each element's old value is kept at the same index as the element.
        size is Int -> fold(ThreadState(this, size)) { state, element ->
            if (element is ThreadContextElement<*>) {
                val oldValue = element.updateThreadContext(state.context)
                with(state) {
                    values[index] = oldValue
                    elements[index++] = element
                }
            }
            state
        }
        else -> (size as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

/**
 * Restores the state of the current thread that was returned by [updateThreadContextSafely].
 */
@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return // very fast path when there were no thread context elements
        oldState is ThreadState -> {
            with(oldState) {
                // Undo in reverse of update order, so the value changed first is restored last.
                for (i in elements.indices.reversed()) {
                    elements[i].restoreThreadContext(this@restoreThreadContext, values[i])
                }
            }
        }
        else -> {
            // With one element the state is its old value, and that element is found again as the
            // first thread context element here.
            val element = fold<ThreadContextElement<*>?>(null) { found, element ->
                found ?: element as? ThreadContextElement<*>
            } as ThreadContextElement<Any?>
            element.restoreThreadContext(this, oldState)
        }
    }
}
