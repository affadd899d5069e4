/*
 * Listens for the end of an animation, then hides the owning panel and starts the animator held by
 * that panel, in that order.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PanelAnimatorListener extends AnimatorListenerAdapter {

    public final AnimatedPanel owner;

    public PanelAnimatorListener(final AnimatedPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        owner.hide();
        owner.animator.start();
    }
}
