/*
 * Tests NotificationDotsManager fed by a Robolectric NotificationListener service. setUp turns
 * dots on in a private preferences file, lists the listener as enabled, builds the manager on an
 * unconfined coroutine scope, registers the Icons listener and connects the service. post() adds a
 * notification to the shadow's active list, reports it to the service and flushes pending work.
 * Icons records each app's dot count from the manager's queue, along with the latest media data.
 * Tests then remove, dismiss or toggle notifications and read those recorded values. tearDown
 * clears the listener's static fields between tests.
 */
package dralalio.launcher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.core.ComponentKey;
import app.core.AppLifecycle;
import app.core.Notification2;
import app.core.NotificationKey;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

@RunWith(RobolectricTestRunner.class)
public class NotificationDotsManagerTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE);
    final ComponentKey chat = new ComponentKey("com.chat", Process.myUserHandle());
    /**
     * Dot count per app, as last reported through onQueueChanged; an app with no queue is recorded
     * as 0.
     */
    final Map<ComponentKey, Integer> dots = new HashMap<>();
    /**
     * create() runs the service's onCreate; setUp connects it only after the manager and its
     * listener are in place.
     */
    final NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();
    NotificationDotsManager manager;

    /** The dots that app icons show, as the tracker reports them. */
    class Icons implements MediaTrackerContract.TrackerListener {
        MediaSessionMonitor.MediaData media;

        @Override public void onQueueChanged(ComponentKey key, NotificationQueue queue, boolean changed) {
            // Reads the manager's current queue rather than the one passed in. With dots turned
            // off, a missing queue and an empty one both record 0, as
            // dotsTurnOffAndOnAndSettingsOpen expects.
            NotificationQueue shown = manager.getPackageState(key);
            dots.put(key, shown == null ? 0 : shown.notifications.size());
        }

        @Override public void invoke(MediaSessionMonitor.MediaData data) {
            // Set to null when the player is hidden, which
            // hiddenPlayerComesBackWhenItsAppPlaysAgain checks.
            media = data;
        }

        @Override public boolean acceptsFilter(NotificationKey key, CharSequence filter) {
            return false;
        }
    }

    final Icons icons = new Icons();

    @Before
    public void setUp() {
        prefs.edit().putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", true).commit();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // The unconfined dispatcher starts launched coroutines at once on the calling thread, up
        // to their first suspension, so most updates are done before the asserts.
        manager = new NotificationDotsManager(app, prefs, new AppLifecycle(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        manager.addListener(icons);
        service.onListenerConnected();
    }

    @After
    public void tearDown() {
        // Resets the listener's static state so the next test starts unconnected.
        NotificationListener.listener = null;
        NotificationListener.dotsManager = null;
    }

    StatusBarNotification post(String pkg, int id, String title) {
        // The package serves as both the package and the op package, with no tag and the current
        // user; the Notification comes from NotificationListenerTest's helper with the given
        // title.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0,
                NotificationListenerTest.notification(app, title), Process.myUserHandle(), System.currentTimeMillis());
        // Added to the shadow's active list first, so a later dismissal shows up as an empty list
        // of active notifications.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        NotificationListenerTest.flush();
        return sbn;
    }

    @Test
    public void dotsCountPostedNotificationsAndClearWhenTheyGo() {
        StatusBarNotification first = post("com.chat", 1, "a");
        StatusBarNotification second = post("com.chat", 2, "b");
        // Two notifications from one package give that app a count of 2; each removal lowers it by
        // one, down to 0.
        assertEquals(Integer.valueOf(2), dots.get(chat));
        service.onNotificationRemoved(first);
        NotificationListenerTest.flush();
        assertEquals(Integer.valueOf(1), dots.get(chat));
        service.onNotificationRemoved(second);
        NotificationListenerTest.flush();
        assertEquals(Integer.valueOf(0), dots.get(chat));
    }

    @Test
    public void dotsTurnOffAndOnAndSettingsOpen() {
        post("com.chat", 1, "a");
        // The callback does nothing here; only the recorded dot counts are checked.
        manager.setDotsEnabled((changed, payload) -> { }, false);
        assertEquals(Integer.valueOf(0), dots.get(chat));
        manager.setDotsEnabled((changed, payload) -> { }, true);
        assertEquals(Integer.valueOf(1), dots.get(chat));
        manager.openBadgingSettings(null);
        assertEquals("android.settings.NOTIFICATION_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // The listener-detail intent names this app's NotificationListener component in its extra.
        manager.openListenerSettings();
        Intent access = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS", access.getAction());
        assertEquals(new ComponentName(app, NotificationListener.class).flattenToString(),
                access.getStringExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME"));
    }

    @Test
    public void dismissCancelsTheNotification() {
        StatusBarNotification sbn = post("com.chat", 1, "a");
        Notification2 shown = manager.getPackageState(chat).current;
        // While connected, dismissing cancels the notification and empties the active list.
        assertTrue(manager.dismissNotification(shown));
        assertEquals(0, service.getActiveNotifications().length);
        // Once disconnected, dismissing reports false, even for a notification built from the same
        // sbn.
        service.onListenerDisconnected();
        assertFalse(manager.dismissNotification(new Notification2(sbn)));
    }

    @Test
    public void hiddenPlayerComesBackWhenItsAppPlaysAgain() {
        // Registers a controller for com.music with the media session manager; posting a
        // notification from that package then produces media data.
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = new MediaController(app, session.getSessionToken());
        shadowOf(controller).setPackageName("com.music");
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        post("com.music", 5, "Song");
        assertNotNull(icons.media);
        // Dismissing the controller hides the player, which is reported as null media data.
        assertTrue(manager.dismissController(controller));
        assertNull(icons.media);
        // A change to the PLAYING state (position 0, speed 1) brings the same controller back.
        shadowOf(controller).executeOnPlaybackStateChanged(
                new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        NotificationListenerTest.flush();
        assertEquals(controller, icons.media.controller);
    }
}
