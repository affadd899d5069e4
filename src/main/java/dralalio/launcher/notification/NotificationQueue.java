/*
 * Holds one component's notifications in a sorted list and batches every change into one delayed
 * flush. The registry creates a queue with its first notification and passes in its shared
 * handler. Later notifications either replace an equal entry in place or are inserted at their
 * sort position. Each change ends in scheduleFlush, which posts flushTask at most once while
 * flushScheduled is set. The registry reads and clears the dirty and silent flags when a listener
 * is attached.
 */
package dralalio.launcher.notification;

import android.os.Handler;

import app.core.ComponentKey;
import app.core.FlushTask;
import app.core.Notification2;
import app.core.Timestamp;

import java.util.ArrayList;

public final class NotificationQueue {
    public static final NotificationQueueCompanion Companion = new NotificationQueueCompanion();
    public final ComponentKey key;
    public final Handler handler;
    public final NotificationRegistry registry;
    /**
     * Ordered by sortKey, then by compareTie; addNotification replaces an equal element instead of
     * adding a second copy.
     */
    public final ArrayList<Notification2> notifications;
    public final FlushTask flushTask;
    /**
     * Guards scheduleFlush against posting flushTask twice; this class only ever sets it to true.
     */
    public boolean flushScheduled;
    public boolean dirty;
    public boolean silent;
    public Notification2 current;

    public NotificationQueue(final Notification2 notification, final ComponentKey key, final Handler handler, final NotificationRegistry notificationRegistry) {
        super();
        this.key = key;
        this.handler = handler;
        this.registry = notificationRegistry;
        this.notifications = new ArrayList(8);
        // Created before the first addNotification because that call reaches scheduleFlush, which
        // posts this task.
        this.flushTask = new FlushTask(this);
        this.addNotification(notification);
    }

    public final void addNotification(final Notification2 notification) {
        final ArrayList notifications = this.notifications;
        // An empty list needs no search or ordering, so the notification goes straight in.
        if (notifications.isEmpty()) {
            notifications.add(notification);
            this.scheduleFlush();
        } else {
            // Found with equals, so a notification equal to a queued one replaces it rather than
            // being added twice.
            final int indexOf = notifications.indexOf(notification);
            int i = 0;
            if (indexOf != -1) {
                // Replacing an existing notification keeps the timestamp of the old one
                final Timestamp timestamp = ((Notification2) notifications.get(indexOf)).timestampRef.get();
                Long timestamp2;
                if (timestamp != null) {
                    timestamp2 = timestamp.millis;
                } else {
                    timestamp2 = null;
                }
                notification.timestamp = timestamp2;
                // The replacement takes the old entry's slot without re-sorting, even if its own
                // sort key differs.
                notifications.set(indexOf, notification);
                this.scheduleFlush();
            } else {
                // Find the sorted insertion point; entries without a sort key go last
                while (i < notifications.size()) {
                    final Notification2 notification2 = (Notification2)notifications.get(i);
                    final String sortKey = notification.sortKey();
                    final String sortKey2 = notification2.sortKey();
                    int compareTie;
                    if (sortKey != null) {
                        if (sortKey2 == null) {
                            compareTie = -1;
                        } else {
                            compareTie = (compareTie = sortKey.compareTo(sortKey2));
                            if (compareTie == 0) {
                                compareTie = notification.compareTie(notification2);
                            }
                        }
                    } else if (sortKey2 != null) {
                        compareTie = 1;
                    } else {
                        compareTie = notification.compareTie(notification2);
                    }
                    // Stops at the first entry the new one does not sort after, so it lands before
                    // entries that compare equal. For example, with keys a, c and a null key,
                    // inserting b passes a (positive), breaks at c (negative) and goes in at index
                    // 1.
                    if (compareTie <= 0) {
                        break;
                    }
                    ++i;
                }
                // If no entry stopped the loop, i equals the size and the notification is
                // appended.
                notifications.add(i, notification);
                this.scheduleFlush();
            }
        }
    }

    public final void scheduleFlush() {
        // Changes made within the 250 ms window share the single pending post.
        if (this.flushScheduled) {
            return;
        }
        this.flushScheduled = true;
        this.handler.postDelayed(this.flushTask, 250L);
    }

    public static final class NotificationQueueCompanion {
        public NotificationQueueCompanion() {
            super();
        }
    }
}
