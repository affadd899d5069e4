package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [action] once the animation ends. */
class AnimationEndListener(private val action: () -> Any?) : AnimatorListenerAdapter() {
    /**
     * A cancelled animator also ends, so the action runs after a cancel too.
     */
    override fun onAnimationEnd(animation: Animator) {
        action()
    }
}
