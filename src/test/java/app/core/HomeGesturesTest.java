/*
 * Tests the home scroll gesture that opens search and the background tint's fade. It also provides
 * homeLifecycle, an AppLifecycle tied to a given activity that other tests reuse. The gesture test
 * connects a StatusBarGestureListener to a RubberBandScroller over a RubberBandLayout and feeds
 * scroll states, scroll amounts and touches by hand without a RecyclerView. It then checks that
 * the home mode has switched to search.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralalio.launcher.theming.BackgroundTintView;
import dralalio.launcher.ui.RubberBandLayout;
import org.robolectric.shadows.ShadowLooper;
import dralalio.launcher.ui.RubberBandScroller;

@RunWith(RobolectricTestRunner.class)
public class HomeGesturesTest {
    @Test
    public void swipeUpPastTheListEndOpensSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeStateController home = new HomeStateController();
        StatusBarGestureListener gestures = new StatusBarGestureListener(activity, homeLifecycle(activity), home,
                activity.getSharedPreferences("p", Context.MODE_PRIVATE), new ShadeExpander(activity));
        RubberBandLayout layout = new RubberBandLayout(activity, null);
        RubberBandScroller scroller = new RubberBandScroller(layout);
        // The gesture listener is attached directly through the scroller's public field.
        scroller.listener = gestures;
        // A drag has to be under way for leftover scroll to become overscroll.
        scroller.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        // The list consumes nothing: the leftover becomes overscroll upwards.
        assertEquals(0, scroller.scrollBy(40, null, null, (dy, recycler, state) -> 0));
        assertTrue(layout.getOverscroll() < 0);
        // Touch down at y 500, then a move to y 100 after 50 ms: a 400 px upward drag.
        gestures.onTouch(layout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        gestures.onTouch(layout, MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 0, 100, 0));
        // The switch to search happens when the scroll settles to idle, not during the drag.
        scroller.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(HomeMode.SEARCH, home.getHomeMode());
    }

    @Test
    public void tintFadesInKeepingItsColour() {
        BackgroundTintView tint = new BackgroundTintView(Robolectric.buildActivity(Activity.class).get(), null);
        // An opaque colour, alpha ff.
        tint.setBackgroundColor(0xff336699);
        tint.setShowTint(true);
        // Runs 400 ms of the fade's delayed work.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The RGB part 336699 is unchanged and only the alpha byte has moved, to 0x73.
        assertEquals(0x73336699, tint.backgroundColor);
    }

    /**
     * Static so that other tests, including ClockTextProviderTest, can build one. The activity is
     * set straight on the field.
     */
    static AppLifecycle homeLifecycle(android.app.Activity activity) {
        AppLifecycle lifecycle = new AppLifecycle();
        lifecycle.activity = activity;
        return lifecycle;
    }
}
