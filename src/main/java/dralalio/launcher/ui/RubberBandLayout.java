package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * A frame whose content is pulled along, damped, by scroll that its list can't consume, and springs
 * back when released.
 */
public class RubberBandLayout extends FrameLayout {
    public final Spring overscrollSpring = new Spring();

    public RubberBandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getOverscroll() {
        return getTranslationY();
    }

    /** Moves the content against the scroll by a damped share of the delta. */
    public void setOverscroll(int delta) {
        // A running spring would fight the drag over translationY, so it is stopped; the frame is
        // unsettled until a spring next ends.
        overscrollSpring.animation.cancel();
        overscrollSpring.settled = false;
        // A third of the remainder, against the scroll: 30 px left over past the bottom moves the
        // content up 10 px; past the top, where dy is negative, it moves down.
        setTranslationY(getTranslationY() - delta / 3f);
    }

    public void springTo(float position, boolean fromTouch) {
        // Starts from the current translation, so it takes over wherever the drag left off.
        overscrollSpring.animation.animateToFinalPosition(position);
    }

    public final class Spring implements DynamicAnimation.OnAnimationEndListener {
        public boolean settled = true;
        /**
         * Low stiffness with no bounce: the content returns slowly and never overshoots rest.
         */
        public final SpringAnimation animation = new SpringAnimation(RubberBandLayout.this, DynamicAnimation.TRANSLATION_Y)
                .setSpring(new SpringForce(0f).setStiffness(SpringForce.STIFFNESS_LOW).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY));

        Spring() {
            animation.addEndListener(this);
        }

        @Override
        public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            // Settled only when the spring ran to its end; a cancel from setOverscroll leaves it
            // unsettled.
            settled = !canceled;
        }
    }
}
