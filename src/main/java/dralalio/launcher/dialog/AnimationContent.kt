/*
 * Works as a dialog view binder: given the host and the inflated view, it loads the animation into
 * animation_view and passes that child view to the callback, not the root.
 */
package dralalio.launcher.dialog

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import dralalio.launcher.R

/** Binds dialog_content_animation: plays the raw Lottie animation res and hands its view on. */
class AnimationContent(
    private val res: Int,
    private val onAnimationReady: (View) -> Unit,
    private val loop: Boolean,
    private val autoPlay: Boolean,
) : (ViewHost, View) -> Unit {
    override fun invoke(dialog: ViewHost, view: View) {
        val animation = view.findViewById<LottieAnimationView>(R.id.animation_view)
        animation.setAnimation(res)
        // A repeat count of 0 plays the animation once; INFINITE loops it until it is stopped.
        animation.repeatCount = if (loop) LottieDrawable.INFINITE else 0
        if (autoPlay) animation.playAnimation()
        onAnimationReady(animation)
    }
}
