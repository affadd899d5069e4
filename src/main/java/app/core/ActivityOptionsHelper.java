package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import dralalio.launcher.ui.RubberBandLayout;
import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/** Launch animations for activities started from the launcher. */
public final class ActivityOptionsHelper {
    private ActivityOptionsHelper() {
    }

    /** The activity grows out of the tapped view; null without a view. */
    public static Bundle makeOptions(View view) {
        // A null bundle leaves the start with the default animation.
        if (view == null) {
            return null;
        }
        // The reveal starts at the view's top-left corner and spans its full width and height.
        return ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }

    /** The same as {@link #makeOptions}. */
    public static Bundle makeBundle(View view) {
        return makeOptions(view);
    }

    /** Completes when the view's running spring (a rubber band layout's) comes to rest; at once when none runs. */
    public static CompletableDeferred<Unit> animatorFor(View view) {
        // Made with no parent job, so a cancelled caller does not cancel it.
        CompletableDeferred<Unit> done = CompletableDeferredKt.CompletableDeferred(null);
        // Only a RubberBandLayout's overscroll spring is waited for; any other view completes at
        // once.
        SpringAnimation spring = view instanceof RubberBandLayout ? ((RubberBandLayout) view).overscrollSpring.animation : null;
        // A spring at rest would never call an end listener, so waiting on it would never
        // complete.
        if (spring != null && spring.isRunning()) {
            spring.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                    // The listener removes itself so it does not outlive this one wait.
                    animation.removeEndListener(this);
                    // Completes on a cancelled spring too, not only one that settles.
                    done.complete(Unit.INSTANCE);
                }
            });
        } else {
            done.complete(Unit.INSTANCE);
        }
        return done;
    }

    /** Fades the view in. */
    public static void startEnterAnimation(View view) {
        view.animate().alpha(1f).setDuration(300).start();
    }

    /** Fades the view in over the given milliseconds. */
    public static void fadeIn(View view, long duration) {
        view.animate().alpha(1f).setDuration(duration).start();
    }

    /** Shows the view anew: it fades in from transparent over the given milliseconds. */
    public static void fade(View view, long duration) {
        // Made transparent first, so the fade runs its full length even on a view already shown.
        view.setAlpha(0f);
        fadeIn(view, duration);
    }

    /** The view's fade-out (300 ms), not yet started. */
    public static Animator animator(View view) {
        // Only the end value is given, so the fade starts from whatever alpha the view has when
        // started.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f).setDuration(300);
    }

    /** The view's fade-out (300 ms), not yet started. */
    public static Animator animateOut(View view) {
        return animator(view);
    }

    /** The view's fade-in from transparent over the given milliseconds, not yet started. */
    public static Animator animateIn(View view, long duration) {
        // Both ends are given, so it always starts from 0 whatever the view's alpha.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(duration);
    }

    /** A plain fade, for starts that have no view to grow from. */
    public static Bundle makeDefaultOptions(Context context) {
        // Framework fade resources, available from any context.
        return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }
}
