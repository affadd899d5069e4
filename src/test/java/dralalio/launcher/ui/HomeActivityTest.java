package dralalio.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.core.Key;
import app.core.LauncherStateListener;
import dralalio.launcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startShowsHomePageAndExpiredVersionPrompt() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.home_page));
        // The prompt comes from the container, the same instance Koin's own lookups give.
        assertSame(activity.launcherState, GlobalContext.INSTANCE.get().get(
                Key.of(LauncherStateListener.class).type, null, null));
        assertTrue(activity.launcherState.isVersionExpiredCached());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.update_prompt_outdated_title),
                ((TextView) dialog.findViewById(R.id.header_text_view)).getText().toString());
        assertEquals(activity.getString(R.string.update_prompt_positive),
                ((TextView) dialog.findViewById(R.id.button_primary)).getText().toString());
    }
}
