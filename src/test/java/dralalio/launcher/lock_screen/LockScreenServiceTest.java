/*
 * Checks that LockScreenService publishes itself in the static instance field once connected and
 * removes it on unbind. After onServiceConnected, instance.get() returns the same service object.
 * After onUnbind, the field itself is null.
 */
package dralalio.launcher.lock_screen;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    @Test
    public void connectedServiceIsReachableUntilUnbound() {
        ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class).create();
        LockScreenService service = controller.get();
        service.onServiceConnected();
        assertSame(service, LockScreenService.instance.get());
        service.onUnbind(new Intent());
        assertNull(LockScreenService.instance);
    }
}
