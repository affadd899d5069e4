/*
 * Drives a media card from a shadowed MediaController. The controller gets a title and subtitle,
 * the card is bound to a real inflated media card layout, and its text, play button and artwork
 * are checked. The card's callback records the animate flag of each change it reports. This lets
 * the order of the artwork and playback updates be asserted after the card is attached and a
 * paused state is pushed through the controller.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import dralalio.launcher.R;
import dralalio.launcher.notification.MediaSessionMonitor;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaControlHolderTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardShowsTheTrackAndFollowsPlayback() {
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = new MediaController(app, session.getSessionToken());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, "Artist").build());
        Notification notification = new Notification.Builder(app, "media").setSmallIcon(android.R.drawable.ic_media_play).build();
        // The StatusBarNotification wraps a notification posted under the app's own package and
        // current user, and it is handed to the card together with the controller inside
        // MediaData.
        StatusBarNotification sbn = new StatusBarNotification(app.getPackageName(), app.getPackageName(), 1, null, 0, 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
        List<Boolean> changes = new ArrayList<>();
        // The context supplier gives an Unconfined dispatcher, so coroutines the card starts run
        // at once on the calling thread until their first suspension.
        MediaControlHolder card = new MediaControlHolder(new MediaSessionMonitor.MediaData(controller, 1, new Notification2(sbn)),
                (holder, animate) -> changes.add(animate), null, app, null, new MediaViewModel(),
                () -> CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()).getCoroutineContext(), null);
        // Inflating against a throwaway FrameLayout parent without attaching gives the view its
        // layout parameters while leaving it parentless.
        View view = LayoutInflater.from(app).inflate(R.layout.home_media_card, new FrameLayout(app), false);
        MediaItemHolder holder = new MediaItemHolder(app, view);
        card.bindView(holder);
        assertEquals("Song", holder.titleView.getText().toString());
        assertEquals("Artist", holder.subtitleView.getText().toString());
        // No playback state has been pushed yet, and the button shows the pause drawable; the
        // metadata has no artwork, so the artwork view holds a PlaceholderArt.
        assertSame(holder.pauseDrawable, holder.playButton.getDrawable());
        assertTrue(holder.artworkView.getDrawable() instanceof PlaceholderArt);

        card.onAttached(null, holder, holder.playButton);
        card.onAttached(null, holder, view.findViewById(R.id.action_skip_next));
        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 0f).build());
        // Idling the main looper runs the work posted after the state change before the recorded
        // changes are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The artwork size came first (no animation), then the playback change (animated).
        assertEquals(List.of(false, true), changes);
        // Rebinding after the paused state swaps the button to the play drawable.
        card.bindView(holder);
        assertSame(holder.playDrawable, holder.playButton.getDrawable());
    }
}
