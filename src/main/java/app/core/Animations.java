package app.core;

import android.view.View;

/** The app's shared view animators. */
public final class Animations {
    public static final FadeAnimator fadeAnimator = new FadeAnimator();

    private Animations() {
    }

    /** Fades views (300 ms). */
    public static final class FadeAnimator {
        public void fadeTo(View view, float alpha) {
            // A new fade on the same view cancels any alpha animation still running there.
            view.animate().alpha(alpha).setDuration(300L).start();
        }
    }
}
