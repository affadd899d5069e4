package app.core

import android.animation.Animator

/** Runs an animator and waits for its end; a cancelled wait cancels the animator. */
object AnimatorAwaiter {
    suspend fun await(animator: Animator) = animator.awaitAnimatorEnd()
}
