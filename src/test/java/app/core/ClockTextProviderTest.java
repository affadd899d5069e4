/*
 * Checks that the clock text is an hour-and-minute time and that system time-tick broadcasts reach
 * the provider's listeners only while the activity is resumed. One activity is paused and then
 * resumed with a Robolectric controller, a tick is sent in each state, and the main looper is
 * flushed after each broadcast so delivery is done before the listener's values are counted.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.activity.ComponentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClockTextProviderTest {
    @Test
    public void timeTicksReachListenersOnlyWhileResumed() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        // The provider gets the activity's lifecycle through a method reference, plus an
        // AppLifecycle from HomeGesturesTest.homeLifecycle that is tied to the same activity.
        ClockTextProvider clock = new ClockTextProvider(activity, activity::getLifecycle, HomeGesturesTest.homeLifecycle(activity));
        List<Long> ticks = new ArrayList<>();
        clock.addListener(ticks::add);
        // One or two hour digits allow both "9:05" and "13:05", so the check holds in both 12- and
        // 24-hour formats.
        assertTrue(clock.getCurrentText().toString().matches("\\d{1,2}:\\d{2}"));
        controller.pause();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ticks.size());
        controller.resume();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        // The tick sent while paused added nothing, so both values arrive between resuming and
        // this idle.
        assertEquals(2, ticks.size());
    }

}
