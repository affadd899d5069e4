package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runs an animator and waits for its end; a cancelled wait cancels the animator. */
object AnimatorAwaiter {
    suspend fun await(animator: Animator) = suspendCancellableCoroutine { cont ->
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                if (cont.isActive) cont.resume(Unit)
            }
        })
        cont.invokeOnCancellation { animator.cancel() }
        animator.start()
    }
}
