/*
 * Checks that SesameConfigActivity only passes its intent on. Started with the config action and a
 * component extra, it must be finishing after setup and must have started HomeActivity with the
 * same action and the same extra. The shadow's getNextStartedActivity returns that started intent.
 */
package dralalio.launcher.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dralalio.launcher.ui.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SesameConfigActivityTest {
    @Test
    public void handsItsIntentToTheHomeAndFinishes() {
        // The extra is an arbitrary component string; it must arrive at the home screen unchanged.
        Intent intent = new Intent("ninja.sesame.app.action.CONFIG").putExtra("component", "a/.B");
        Activity activity = Robolectric.buildActivity(SesameConfigActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ninja.sesame.app.action.CONFIG", next.getAction());
        assertEquals("a/.B", next.getStringExtra("component"));
    }
}
