/*
 * Tests two rules of DefaultLauncherPrompt. The first is whether the running build is blacklisted
 * by a comma-separated list in remote config. The second is that suppressing the prompt is
 * remembered and reported to listeners only when the value actually changes. Each prompt is built
 * over the application context, a LocalConfigStore whose defaults the test edits, a "test"
 * SharedPreferences file and a new AppLifecycle.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherPromptTest {
    /**
     * A fresh prompt is built for each check, so each one sees the config defaults as they are at
     * that moment.
     */
    private DefaultLauncherPrompt prompt(LocalConfigStore config) {
        Context context = RuntimeEnvironment.getApplication();
        return new DefaultLauncherPrompt(context, config,
                context.getSharedPreferences("test", Context.MODE_PRIVATE), new AppLifecycle());
    }

    @Test
    public void blacklistNamesThisVersionOnly() {
        LocalConfigStore config = new LocalConfigStore();
        // With no list in config, nothing is blacklisted.
        assertFalse(prompt(config).isBlacklisted());
        config.defaults.put("blacklisted_versions", "700,814");
        assertFalse(prompt(config).isBlacklisted());
        config.defaults.put("blacklisted_versions", "700,815");
        // Only the list naming 815 blacklists this build; 814 next to it does not.
        assertTrue(prompt(config).isBlacklisted());
    }

    @Test
    public void suppressingThePromptIsStoredAndToldOnlyOnChange() {
        DefaultLauncherPrompt prompt = prompt(new LocalConfigStore());
        // A one-element array lets the anonymous listener change the count.
        int[] told = {0};
        prompt.addListener(new LauncherStateListener.Listener() {
            @Override
            public void onStateChanged(boolean isDefault, boolean suppressed) {
                told[0]++;
            }

            @Override
            public void onVersionExpiredChanged() {
            }
        });
        prompt.setSuppressPrompt(true);
        // The second call repeats the same value. Because listeners hear only real changes, the
        // count below stays at 1.
        prompt.setSuppressPrompt(true);
        assertTrue(prompt.isSuppressPrompt());
        assertEquals(1, told[0]);
    }
}
