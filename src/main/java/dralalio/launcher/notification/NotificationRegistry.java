/*
 * Groups notifications by their componentKey into one NotificationQueue per key, kept in the order
 * each key first appeared, with every queue posting to the same main-looper handler.
 * addNotification routes to the existing queue or creates one, and that queue's constructor adds
 * the notification and schedules its flush. clear empties queues but keeps them in the map, and
 * setListener replays queues marked dirty to a newly attached listener. Iteration and
 * getAllNotifications both follow the map's insertion order.
 */
package dralalio.launcher.notification;

import android.os.Handler;
import android.os.Looper;

import app.core.CollectionUtils;
import app.core.ComponentKey;
import app.core.Notification2;
import app.core.Resettable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationRegistry implements Iterable<Map.Entry<? extends ComponentKey, ? extends NotificationQueue>>, Resettable {
    /**
     * Maps ComponentKey to NotificationQueue; entries are added by addNotification, and no method
     * here removes one directly.
     */
    public final LinkedHashMap queues;
    public final Handler handler;
    public QueueListener listener;

    public NotificationRegistry() {
        super();
        this.queues = new LinkedHashMap();
        // Bound to the main looper, so each queue's flushTask runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void setListener(final QueueListener listener) {
        this.listener = listener;
        // Passing null only detaches, and dirty flags stay set for the next listener.
        if (listener != null) {
            // Deliver changes that happened while no listener was attached
            Iterator iterator = this.queues.values().iterator();
            while (iterator.hasNext()) {
                final NotificationQueue notificationQueue = (NotificationQueue) iterator.next();
                if (notificationQueue.dirty) {
                    listener.onQueueChanged(notificationQueue.key, notificationQueue, notificationQueue.silent);
                    // Clearing both flags after delivery stops the same change being replayed to a
                    // later listener.
                    notificationQueue.dirty = false;
                    notificationQueue.silent = false;
                }
            }
        }
    }

    /**
     * Builds a new list on each call by appending every queue's notifications in map order, so the
     * entries of one queue stay together in their sorted order; with no queues the result is
     * empty.
     */
    public final ArrayList getAllNotifications() {
        final Iterable queues = this.queues.values();
        final Iterable iterable = (Iterable)queues;
        final Collection collection = new ArrayList();
        final Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            final NotificationQueue notificationQueue = (NotificationQueue) iterator.next();
            CollectionUtils.addAll((Iterable)notificationQueue.notifications, (Collection)collection);
        }
        return (ArrayList)collection;
    }

    @Override
    public final Iterator<Map.Entry<? extends ComponentKey, ? extends NotificationQueue>> iterator() {
        return this.queues.entrySet().iterator();
    }

    public final void addNotification(final Notification2 notification) {
        final LinkedHashMap queues = this.queues;
        final ComponentKey componentKey = notification.componentKey;
        final NotificationQueue notificationQueue = (NotificationQueue) queues.get(componentKey);
        if (notificationQueue != null) {
            notificationQueue.addNotification(notification);
        } else {
            // No separate add is needed because the queue constructor inserts the notification and
            // schedules the first flush.
            queues.put(componentKey, new NotificationQueue(notification, componentKey, this.handler, this));
        }
    }

    public final void clear() {
        final LinkedHashMap queues = this.queues;
        final Iterator iterator = queues.keySet().iterator();
        while (iterator.hasNext()) {
            final NotificationQueue notificationQueue = (NotificationQueue) queues.get(iterator.next());
            // Queues that are already empty are skipped so they get no needless flush.
            if (notificationQueue != null && !notificationQueue.notifications.isEmpty()) {
                notificationQueue.notifications.clear();
                // The emptied queue stays in the map, so a later notification for this key reuses
                // it through its empty-list branch.
                notificationQueue.scheduleFlush();
            }
        }
    }

    public final NotificationQueue getQueue(final ComponentKey componentKey) {
        return (NotificationQueue) this.queues.get(componentKey);
    }

    public interface QueueListener {
        /**
         * Receives the queue's key, the queue itself and its silent flag, in the order setListener
         * passes them.
         */
        void onQueueChanged(final ComponentKey p0, final NotificationQueue p1, final boolean p2);
    }
}
