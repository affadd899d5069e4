package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** The coroutine that waits for the launcher button's icon animation to end. */
class FabAnimationCallback(private val continuation: CancellableContinuation<Unit>) {
    fun isActive(): Boolean = continuation.isActive

    /**
     * Check isActive first, because resuming the same continuation twice throws.
     */
    fun resume(value: Unit) = continuation.resume(value)
}
