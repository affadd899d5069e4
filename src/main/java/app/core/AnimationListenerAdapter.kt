package app.core

import android.view.animation.Animation

/** An [Animation.AnimationListener] whose callbacks do nothing unless overridden. */
abstract class AnimationListenerAdapter : Animation.AnimationListener {
    /**
     * Empty defaults let subclasses override only the callbacks they need.
     */
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
