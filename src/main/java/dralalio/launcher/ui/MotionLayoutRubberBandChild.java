package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content of a rubber band layout: a vertical scroll of its list past either end pulls the
 * rubber band layout, which springs back when the scroll stops.
 */
public class MotionLayoutRubberBandChild extends FrameLayout {
    public RubberBandLayout rubberBandLayout;

    public MotionLayoutRubberBandChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRubberBandLayout(RubberBandLayout layout) {
        rubberBandLayout = layout;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only vertical nested scrolls are taken.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Null until setRubberBandLayout is called; a zero remainder is skipped, so it does not
        // cancel a running spring.
        if (rubberBandLayout != null && dyUnconsumed != 0) {
            rubberBandLayout.setOverscroll(dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // Every stop springs back to rest, whatever the offset.
        if (rubberBandLayout != null) {
            rubberBandLayout.springTo(0f, false);
        }
    }
}
