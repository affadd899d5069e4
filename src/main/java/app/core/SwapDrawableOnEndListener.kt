/*
 * When an animation ends, shows the given drawable on the button, then resumes the callback with
 * Unit if it is still active.
 */
package app.core

import android.animation.Animator
import android.graphics.drawable.Drawable
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SwapDrawableOnEndListener(
    private val callback: FabAnimationCallback,
    private val button: FloatingActionButton,
    private val drawable: Drawable
) : Animator.AnimatorListener
{
    // Animator also calls this after a cancel, so a cancelled animation still swaps the image and
    // resumes.
    override fun onAnimationEnd(animation: Animator) {
        // Swap state
        button.setImageDrawable(drawable)

        // Resume if not expired
        if (callback.isActive()) callback.resume(Unit)
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
