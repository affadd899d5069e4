package app.core;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/** A spring animation of one view property with the spring and start velocity set before it starts. */
public final class SpringAnimator {
    public final SpringAnimation animation;
    public SpringForce spring;
    public float startVelocity;

    public SpringAnimator(View view, DynamicAnimation.ViewProperty property) {
        animation = new SpringAnimation(view, property);
    }

    public void animateTo(float finalPosition) {
        // With no spring set, the animation keeps the spring it has; animateToFinalPosition
        // creates a default one if it has none.
        if (spring != null) {
            animation.setSpring(spring);
        }
        // The same startVelocity is applied on every call until the field is changed.
        animation.setStartVelocity(startVelocity);
        animation.animateToFinalPosition(finalPosition);
    }
}
