package dralalio.launcher.notification;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import app.core.ComponentKey;
import app.core.ErrorLogger;
import app.core.Notification2;
import kotlin.jvm.JvmClassMappingKt;

/**
 * The notification listener service: keeps the posted notifications per app for the dots, pairs
 * media sessions with their notifications for the media card, and cancels notifications on the
 * launcher's behalf.
 */
public final class NotificationListener extends NotificationListenerService
        implements MediaSessionManager.OnActiveSessionsChangedListener {
    /** The connected service, or null. */
    public static NotificationListener listener;
    /** The launcher side that receives the queues and media data while connected. */
    public static Callbacks dotsManager;

    /**
     * Created with the service. Its handler is shared with the session monitor made on connect.
     */
    public final NotificationRegistry queues = new NotificationRegistry();
    /**
     * Null until onListenerConnected. The posted and removed callbacks do nothing until then.
     */
    public MediaSessionMonitor sessionMonitor;
    /**
     * Keeps the session listener from being registered twice, or removed when it was never added.
     */
    private boolean sessionsRegistered;

    public static NotificationListener instance() {
        return listener;
    }

    public MediaSessionMonitor sessionState() {
        return sessionMonitor;
    }

    public MediaSessionMonitor currentMedia() {
        return sessionMonitor;
    }

    @Override
    public void onListenerConnected() {
        // Static, so the launcher can reach the connected service; cleared in
        // onListenerDisconnected.
        listener = this;
        sessionMonitor = new MediaSessionMonitor(this, queues.handler);
        // dotsManager wins over the app's tracker. With neither, the service loads its own
        // notifications here; otherwise it leaves that to the callbacks.
        Callbacks callbacks = dotsManager != null ? dotsManager : launcherCallbacks();
        if (callbacks != null) {
            callbacks.onListenerConnected();
        } else {
            onAttach();
        }
    }

    /** The launcher's tracker from the app's container, once the app has started it. */
    private static Callbacks launcherCallbacks() {
        // getOrNull returns null before the container has started instead of throwing.
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        Object tracker = koin == null ? null
                : koin.getOrNull(JvmClassMappingKt.getKotlinClass(MediaTrackerContract.class), null, null);
        // A tracker that does not implement Callbacks counts as none.
        return tracker instanceof Callbacks ? (Callbacks) tracker : null;
    }

    @Override
    public void onListenerDisconnected() {
        Callbacks callbacks = dotsManager;
        if (callbacks != null) {
            callbacks.onListenerDisconnected();
        }
        // The monitor made on connect; it is kept after disconnect.
        MediaSessionManager manager = sessionMonitor.sessionManager;
        if (manager != null && sessionsRegistered) {
            manager.removeOnActiveSessionsChangedListener(this);
        }
        sessionsRegistered = false;
        listener = null;
    }

    /** Loads the notifications already posted and starts following the media sessions. */
    public void onAttach() {
        // Cleared first, so attaching again does not add the same notifications twice.
        queues.clear();
        try {
            // Can return null or throw. Either way loading stops, but sessions are still
            // registered below.
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    queues.addNotification(new Notification2(sbn));
                }
            }
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
        if (!sessionsRegistered) {
            sessionsRegistered = true;
            sessionMonitor.registerSessionListener();
        }
        Callbacks callbacks = dotsManager;
        if (callbacks != null) {
            // Only dotsManager hears of the loaded queues, not the tracker found through the
            // container.
            callbacks.onQueuesChanged(queues);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sessionMonitor == null) {
            return;
        }
        Notification2 notification = new Notification2(sbn);
        queues.addNotification(notification);
        // true marks a post; removeTracked passes false.
        sessionMonitor.updateNotification(notification, true);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sessionMonitor == null) {
            return;
        }
        // No ranking map is available on this path.
        removeTracked(new Notification2(sbn), null);
    }

    /** Drops a notification from its app's queue and from the media card. */
    public void removeTracked(Notification2 notification, RankingMap rankingMap) {
        NotificationQueue queue = queues.getQueue(notification.componentKey);
        // The queue is flushed only when it held the notification. The media card below is updated
        // either way.
        if (queue != null && queue.notifications.remove(notification)) {
            queue.scheduleFlush();
        }
        sessionMonitor.updateNotification(notification, false);
    }

    /** The group summary that stands for this notification's group in its app's queue, if any. */
    public Notification2 findActive(Notification2 notification) {
        NotificationQueue queue = queues.getQueue(notification.componentKey);
        if (queue == null) {
            return null;
        }
        for (Object o : queue.notifications) {
            Notification2 n = (Notification2) o;
            // The first other notification in the queue that is not visible and has the same
            // mediaTag.
            if (!n.matches(notification) && !n.visible.getValue()
                    && notification.mediaTag().equals(n.mediaTag())) {
                return n;
            }
        }
        return null;
    }

    /** Cancels every clearable notification of one app. */
    public void removeKeyAsync(ComponentKey key) {
        NotificationQueue queue = queues.getQueue(key);
        if (queue == null) {
            return;
        }
        // Iterates a copy, so changes to the queue while cancelling cannot break the loop.
        for (Object o : new ArrayList<Object>(queue.notifications)) {
            Notification2 n = (Notification2) o;
            // Non-clearable notifications are left in place.
            if (n.clearable) {
                cancelNotification(n.key());
            }
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        if (sessionMonitor != null) {
            // A null list becomes an empty one, so updateSessions never receives null.
            sessionMonitor.updateSessions(controllers != null ? controllers : new ArrayList<>());
        }
    }

    /** The launcher side of the listener. */
    public interface Callbacks {
        void onListenerConnected();

        void onListenerDisconnected();

        void onQueuesChanged(NotificationRegistry queues);
    }
}
