/*
 * Splits a scroll delta between a RecyclerView scroll delegate and a RubberBandLayout stretch
 * whenever the scroll state is not idle. scrollBy lets the delegate consume what it can, then
 * hands the rest to the layout as overscroll and keeps it in residualOverscroll. When the state
 * returns to idle, onScrollStateChanged clears that leftover, notifies the listener and springs
 * the layout back to zero. Both methods share scrollState and residualOverscroll, so scrollBy only
 * stretches correctly if onScrollStateChanged is told of every state change.
 */
package dralalio.launcher.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class RubberBandScroller {
    public OverscrollListener listener;
    /**
     * Unconsumed part of the last non-idle scroll; zero means no stretch is pending.
     */
    public int residualOverscroll;
    public final RubberBandLayout rubberBandLayout;
    /**
     * Last RecyclerView scroll state; 0 is idle, and any other value turns on overscroll handling.
     */
    public int scrollState;

    public interface OverscrollListener {
        void onOverscrollDirectionChanged(boolean negative);

        void onOverscrollReleased();
    }

    public interface ScrollDelegate {
        int scrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state);
    }

    public RubberBandScroller(RubberBandLayout rubberBandLayout) {
        this.rubberBandLayout = rubberBandLayout;
    }

    public final void onScrollStateChanged(int i) {
        this.scrollState = i;
        // Nothing is released unless the new state is idle and some leftover remains.
        if (i != 0 || this.residualOverscroll == 0) {
            return;
        }
        this.residualOverscroll = 0;
        OverscrollListener overscrollListener = this.listener;
        if (overscrollListener != null) {
            overscrollListener.onOverscrollReleased();
        }
        RubberBandLayout rubberBandLayout = this.rubberBandLayout;
        // The spring-back is skipped when the layout's spring has already settled.
        if (rubberBandLayout.overscrollSpring.settled) {
            return;
        }
        rubberBandLayout.springTo(0.0f, false);
    }

    public final int scrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state, ScrollDelegate scrollDelegate) {
        boolean dragging = this.scrollState != 0;
        RubberBandLayout rubberBandLayout = this.rubberBandLayout;
        if (dragging) {
            int i2 = this.residualOverscroll;
            // While the layout is still stretched in the direction of the leftover scroll, the scroll goes to the layout only.
            boolean keepOverscrolling = !(i2 == 0 || (rubberBandLayout.getOverscroll() == 0.0f)) && ((i2 >= 0 || !(rubberBandLayout.getOverscroll() < 0.0f)) && (i2 <= 0 || !(rubberBandLayout.getOverscroll() >= 0.0f)));
            // Example: a residual of -30 with an overscroll of 12.5 keeps feeding the layout,
            // which gets the whole delta while the delegate is asked for a zero scroll. A residual
            // of -30 with an overscroll of -5 falls through to a normal scroll.
            if (keepOverscrolling) {
                rubberBandLayout.setOverscroll(i);
                return scrollDelegate.scrollBy(0, recycler, state);
            }
            int scrollBy = scrollDelegate.scrollBy(i, recycler, state);
            // Example: i=50 with 20 consumed leaves 30, which is reported as a positive direction
            // and set as the overscroll. A fully consumed delta resets the leftover to 0.
            int i3 = i - scrollBy;
            this.residualOverscroll = i3;
            if (i3 != 0) {
                OverscrollListener overscrollListener = this.listener;
                if (overscrollListener != null) {
                    overscrollListener.onOverscrollDirectionChanged(i3 < 0);
                }
                rubberBandLayout.setOverscroll(i3);
            }
            return scrollBy;
        }
        return scrollDelegate.scrollBy(i, recycler, state);
    }
}
