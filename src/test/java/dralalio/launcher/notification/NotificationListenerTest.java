/*
 * Drives NotificationListener as a created Robolectric service. Each test posts
 * StatusBarNotifications through post, which registers each one as active on the service's shadow
 * and then delivers it to onNotificationPosted. The test then advances the main looper with flush,
 * so delayed work can run. The first test watches the per-app queues through a listener set on
 * service.queues. The second test registers a MediaController with the shadow MediaSessionManager
 * before onListenerConnected, then reads which notification the media monitor paired with it. The
 * static listener and dotsManager fields outlive a single test, which is why tearDown clears them.
 */
package dralalio.launcher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.ComponentKey;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created, not connected: JUnit makes a new instance per test method, so each test gets a
     * fresh service and calls onListenerConnected itself at the point it needs.
     */
    final NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();

    @After
    public void tearDown() {
        // Both fields are static, so values set while this service ran would otherwise still be
        // visible to the next test's service.
        NotificationListener.listener = null;
        NotificationListener.dotsManager = null;
    }

    StatusBarNotification post(String pkg, int id, Notification notification) {
        // The same pkg serves as package and op package, with no tag and zero uid, pid and score.
        // The notification is added to the shadow's active list before the callback, so it is
        // already listed as active if the service queries active notifications from
        // onNotificationPosted.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    static Notification notification(Context context, String title) {
        // Channel "c" is never created here; the small icon is set because the platform treats a
        // notification without one as invalid.
        return new Notification.Builder(context, "c").setContentTitle(title).setSmallIcon(android.R.drawable.ic_dialog_info).build();
    }

    static void flush() {
        // Runs everything due on the main looper within 300 ms of virtual time. The first test
        // expects both of its posts to be reported only after this, as one change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void postedNotificationsReachTheirAppsQueueAndLeaveItWhenRemoved() {
        service.onListenerConnected();
        List<Object[]> changes = new ArrayList<>();
        // Records each change as {key, queue size at the moment of the callback}; the silent flag
        // is ignored.
        service.queues.setListener((key, queue, silent) -> changes.add(new Object[] {key, queue.notifications.size()}));
        post("com.chat", 1, notification(context, "a"));
        StatusBarNotification second = post("com.chat", 2, notification(context, "b"));
        flush();
        ComponentKey chat = new ComponentKey("com.chat", Process.myUserHandle());
        // Two posts to the same app give a single change holding both notifications, so changes
        // are gathered until the looper is advanced.
        assertEquals(1, changes.size());
        assertEquals(chat, changes.get(0)[0]);
        assertEquals(2, changes.get(0)[1]);
        service.onNotificationRemoved(second);
        flush();
        // Removing notification 2 reports a second change for the same queue, now holding one
        // notification.
        assertEquals(1, changes.get(1)[1]);
        assertEquals(1, service.queues.getQueue(chat).notifications.size());
    }

    @Test
    public void activeMediaSessionIsPairedWithItsNotification() {
        // The controller gets its package and its title and artist metadata through its shadow. It
        // is added to the manager before the notification is posted and before the service
        // connects, so both are present when onListenerConnected runs.
        MediaSession session = new MediaSession(context, "player");
        MediaController controller = new MediaController(context, session.getSessionToken());
        shadowOf(controller).setPackageName("com.music");
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song").putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build());
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        post("com.music", 5, notification(context, "Song"));
        service.onListenerConnected();
        // currentData must hold this exact controller, paired with the notification posted by the
        // same package.
        MediaSessionMonitor.MediaData data = service.currentMedia().currentData;
        assertSame(controller, data.controller);
        assertEquals("com.music", data.notification.componentKey.packageName);
    }
}
