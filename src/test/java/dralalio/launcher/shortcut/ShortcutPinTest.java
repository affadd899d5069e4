/*
 * Checks that Repository pins and unpins a dynamic shortcut through LauncherApps, with
 * PinningLauncherApps keeping the pinned flag. After pinning, getAllShortcuts lists the shortcut,
 * and once the main looper runs the change listener has heard the app's package. After unpinning
 * the list is empty. A repeated unpin throws NougatShortcutOpException with "Pin state already
 * set".
 */
package dralalio.launcher.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.core.ComponentKey;
import app.core.MaskedToken;
import app.core.Repository;
import app.core.ShortcutEntry;
import org.koin.java.KoinJavaComponent;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PinningLauncherApps.class)
public class ShortcutPinTest {
    @Test
    public void pinAndUnpinADeepShortcut() {
        Context app = RuntimeEnvironment.getApplication();
        // The static map survives earlier tests in the same process, so it is emptied before this
        // one.
        PinningLauncherApps.pinned.clear();
        ShortcutInfo compose = new ShortcutInfo.Builder(app, "compose").setShortLabel("Compose")
                .setIntent(new Intent(Intent.ACTION_SENDTO)).setActivity(new ComponentName(app, "Main")).build();
        ((PinningLauncherApps) Shadows.shadowOf(app.getSystemService(LauncherApps.class))).addDynamicShortcut(compose);
        Repository repository = KoinJavaComponent.get(Repository.class);
        List<Set<MaskedToken>> changes = new ArrayList<>();
        // Records every token set the repository passes to its change listener, in order.
        repository.setShortcutChangeListener(changes::add);
        ComponentKey key = new ComponentKey(app.getPackageName(), Process.myUserHandle());

        repository.setPinned(key, "compose", true);
        List<ShortcutEntry> pinned = repository.getAllShortcuts();
        assertEquals("compose", pinned.get(0).getId());
        // The listener is read only after the main looper has run its posted work.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getPackageName(), changes.get(0).iterator().next().token);

        repository.setPinned(key, "compose", false);
        assertTrue(repository.getAllShortcuts().isEmpty());
        try {
            // Unpinning a shortcut that is already unpinned must be rejected, so reaching fail()
            // means the check is gone.
            repository.setPinned(key, "compose", false);
            fail();
        } catch (NougatShortcutOpException e) {
            assertEquals("Pin state already set", e.getMessage());
        }
    }
}
