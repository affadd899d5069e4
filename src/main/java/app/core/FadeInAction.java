/*
 * Fades the given view to full opacity through the shared fade animator, then signals the callback
 * as soon as fadeTo returns.
 */
package app.core;

import android.view.View;

import app.core.Animations.FadeAnimator;
import app.core.BaseAction.AnimationCallback;

public final class FadeInAction extends BaseAction {
    public final View view;

    public FadeInAction(View view) {
        this.view = view;
    }

    @Override
    public final void animateIn(final AnimationCallback callback) {

        FadeAnimator animator = Animations.fadeAnimator;
        animator.fadeTo(this.view, 1.0f);
        callback.onDone(this);
    }
}
