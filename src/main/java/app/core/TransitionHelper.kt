/*
 * Starts a delayed transition only when the view is a view group; for any other view nothing
 * animates.
 */
package app.core

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup

/** Animates a view group's next layout change. */
object TransitionHelper {
    fun beginDelayedTransition(view: android.view.View, transition: Transition?) {
        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, transition) }
    }
}
