package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.RectF
import android.view.View

/** Runs [endAction] on [view] once its expand or collapse animation ends. */
class ExpandListener(
    private val view: View,
    private val bounds: RectF,
    private val endAction: (View, RectF) -> Unit,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Also runs after a cancel, because Android calls onAnimationEnd after onAnimationCancel.
        endAction(view, bounds)
    }
}
