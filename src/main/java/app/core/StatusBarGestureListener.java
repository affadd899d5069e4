/*
 * Turns vertical overscroll drags on a RubberBandScroller into status-bar gestures.
 * onOverscrollDirectionChanged arms a gesture and obtains a new VelocityTracker. onTouch then
 * records the starting Y, the latest event and each movement, and peeks or hides the status bar
 * during downward drags. onOverscrollReleased decides the outcome and disarms: a downward release
 * past the distance or velocity threshold goes to expandPanel, while an upward one collapses the
 * shade and may open search. These three calls share all state through fields, and touches are
 * ignored until a direction change arms the listener.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import dralalio.launcher.R;
import dralalio.launcher.ui.RubberBandScroller.OverscrollListener;

public final class StatusBarGestureListener implements View.OnTouchListener,
        OverscrollListener {
    public static final Companion Companion = new Companion();
    /**
     * In DISABLED onTouch ignores events, START tracks a downward pull and REVERSE an upward push,
     * as chosen in onOverscrollDirectionChanged.
     */
    public static final int TOUCH_DISABLED = 2;
    public static final int TOUCH_REVERSE = 3;
    public static final int TOUCH_START = 1;

    public final Context context;

    public final AppLifecycle host;

    public final ShadeExpander shadeAction;

    public final float shadeThreshold;

    public final float flingVelocityThreshold;

    public final float peekThreshold;

    public final HomeStateController homeState;

    public final SharedPreferences preferences;

    public int gestureState;

    /**
     * Null until the first touch after arming, and reset on each direction change.
     */
    public Float touchStartY;

    public MotionEvent lastEvent;

    public VelocityTracker velocityTracker;

    public boolean initialTouchPending;

    public boolean peekShown;

    /**
     * Event time of the last ACTION_POINTER_UP, or 0 when none is pending.
     */
    public long lastUpEventTime;

    public StatusBarGestureListener(Context context, AppLifecycle host,
                                    HomeStateController homeState,
                                    SharedPreferences preferences,
                                    ShadeExpander shadeAction) {
        this.context = context;
        this.host = host;
        this.homeState = homeState;
        this.preferences = preferences;
        this.shadeAction = shadeAction;
        float minFlingVelocity = ViewConfiguration.get(context)
                .getScaledMinimumFlingVelocity();
        // In pixels per second, matching computeCurrentVelocity(1000); e.g. a scaled minimum fling
        // velocity of 50 gives 1500.
        this.flingVelocityThreshold = 30.0F * minFlingVelocity;
        this.shadeThreshold = DimenUtils.dimenPixels(context,
                R.dimen.gesture_reveal_notification_shade_threshold);
        this.peekThreshold = DimenUtils.dimenPixels(context,
                R.dimen.gesture_peek_status_bar_threshold);
        this.gestureState = TOUCH_DISABLED;
    }

    @Override
    public void onOverscrollReleased() {
        this.initialTouchPending = false;
        int state = this.gestureState;
        // The state is read and cleared before any early return, so every release disarms the
        // listener even when no touch was recorded.
        this.gestureState = TOUCH_DISABLED;
        MotionEvent event = this.lastEvent;
        if (event == null) {
            return;
        }
        VelocityTracker tracker = this.velocityTracker;
        if (tracker == null) {
            return;
        }
        Float startY = this.touchStartY;
        if (startY == null) {
            return;
        }
        float firstY = startY.floatValue();
        tracker.computeCurrentVelocity(1000);
        float velocity = tracker.getYVelocity();
        tracker.clear();
        tracker.recycle();
        float rawVelocity = velocity;
        // Distance runs from the first recorded touch to the last one, positive downward.
        float dist = event.getY() - firstY;
        velocity = dist;
        this.velocityTracker = null;
        // A second pointer lifted within 150 ms before the final event selects quick settings over
        // notifications. The stored time is cleared so it affects one release only.
        boolean quickTap = this.lastUpEventTime != 0L
                && event.getEventTime() - this.lastUpEventTime <= 150L;
        this.lastUpEventTime = 0L;
        float shadeThresh = this.shadeThreshold;

        // Distance is tested before velocity. With shadeThreshold 200, start Y 100 and last Y 400,
        // the distance of 300 expands the panel in START state. A 100 px drag can still pass below
        // if its velocity, say 2000, beats a 1500 threshold.
        if (Math.abs(velocity) > shadeThresh) {
            if (velocity > 0.0F && state == TOUCH_START) {
                expandPanel(quickTap);
                return;
            }
            if (velocity < 0.0F && state == TOUCH_REVERSE) {
                this.shadeAction.collapse();
                // The upward push opens search only from HOME mode, and only when the HOME_SEARCH
                // preference, which defaults to true, is on.
                if (this.homeState.getHomeMode() == HomeMode.HOME
                        && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", true)) {
                    this.homeState.openSearch();
                }
                return;
            }
        }

        float flingThresh = this.flingVelocityThreshold;
        if (Math.abs(rawVelocity) > flingThresh) {
            if (rawVelocity > 0.0F && state == TOUCH_START) {
                expandPanel(quickTap);
                return;
            }
            if (rawVelocity < 0.0F && state == TOUCH_REVERSE) {
                this.shadeAction.collapse();
                if (this.homeState.getHomeMode() == HomeMode.HOME
                        && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", true)) {
                    this.homeState.openSearch();
                }
                return;
            }
        }
    }

    public final void expandPanel(boolean quickTap) {
        // Collapses first; in SEARCH mode with HOME_SEARCH on, a downward pull only closes search
        // and opens no panel.
        this.shadeAction.collapse();
        if (this.homeState.getHomeMode() == HomeMode.SEARCH
                && this.preferences.getBoolean("dralalio.launcher.key.HOME_SEARCH", true)) {
            this.homeState.closeSearch();
            return;
        }
        Context ctx = this.context;
        // Opens the panel through StatusBarManager by reflection
        if (quickTap) {
            try {
                Class.forName("android.app.StatusBarManager").getMethod("expandSettingsPanel")
                        .invoke(ctx.getSystemService("statusbar"));
            } catch (Exception e) {
                // Failures are logged and swallowed, so the gesture simply has no effect.
                ErrorLogger.log(e);
            }
        } else {
            try {
                Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel")
                        .invoke(ctx.getSystemService("statusbar"));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void onOverscrollDirectionChanged(boolean peekMode) {
        // A tracker that no release recycled is recycled before a new one is obtained.
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
        }
        this.velocityTracker = VelocityTracker.obtain();
        this.lastEvent = null;
        this.touchStartY = null;
        if (peekMode) {
            // Only a downward gesture resets the peek flag; an upward one keeps the peek state the
            // last downward gesture left.
            this.peekShown = false;
        }
        this.initialTouchPending = true;
        this.gestureState = peekMode ? TOUCH_START : TOUCH_REVERSE;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        if (this.gestureState == TOUCH_DISABLED) {
            return false;
        }

        // The first event after arming becomes the start point.
        if (this.initialTouchPending) {
            this.touchStartY = event.getY();
            this.initialTouchPending = false;
        }
        this.lastEvent = event;
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(event);
        }

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (this.gestureState == TOUCH_START) {
                Float startY = this.touchStartY;
                if (startY == null) {
                    return false;
                }
                float firstY = startY.floatValue();
                // A single boundary at start Y plus peekThreshold. Crossing below it peeks, except
                // in SEARCH mode, where the flag is still set; crossing back above hides.
                float dragDist = firstY + this.peekThreshold;
                if (!this.peekShown) {
                    if (event.getY() > dragDist) {
                        if (this.homeState.getHomeMode() != HomeMode.SEARCH) {
                            this.host.getGestureDispatcher().dispatch(StatusBarAction.PEEK_STATUS_BAR);
                        }
                        this.peekShown = true;
                    }
                } else if (event.getY() < dragDist) {
                    this.host.getGestureDispatcher().dispatch(StatusBarAction.HIDE_STATUS_BAR);
                    this.peekShown = false;
                }
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            this.lastUpEventTime = event.getEventTime();
        }
        // Always returns false, so the scroller keeps receiving every event.
        return false;
    }

    public static final class Companion {}
}
