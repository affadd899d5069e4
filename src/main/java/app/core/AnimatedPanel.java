package app.core;

import android.animation.Animator;

/** A panel that runs its animator again each time {@link PanelAnimatorListener} hides it. */
public abstract class AnimatedPanel {
    /**
     * The same animator is replayed on each hide, so its settings carry over between hides.
     */
    public final Animator animator;

    protected AnimatedPanel(Animator animator) {
        this.animator = animator;
    }

    public abstract void hide();
}
