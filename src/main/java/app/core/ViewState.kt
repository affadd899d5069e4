package app.core

import dralalio.launcher.theming.BackgroundTintView

/** A view's visible state: its background tint follows whether it is shown ([VisibilityUpdate]). */
class ViewState(@JvmField val tintAnimator: TintAnimator) {
    /** Shows the tint while [shown] says so, fading it in or out. */
    class TintAnimator(private val tint: BackgroundTintView, private val shown: () -> Boolean) {
        /**
         * shown() is read on each call, so the tint follows the latest state.
         */
        fun update() = tint.setShowTint(shown())
    }
}
