package app.core;

import dralalio.launcher.notification.NotificationQueue;
import dralalio.launcher.notification.NotificationRegistry;

/**
 * The delayed flush of one notification queue: picks its current entry and tells the registry's
 * listener, or marks the queue dirty until a listener is set.
 */
public final class FlushTask implements Runnable {
    public final NotificationQueue queue;

    public FlushTask(NotificationQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.flushScheduled = false;
        queue.current = queue.notifications.isEmpty() ? null : queue.notifications.get(0);
        NotificationRegistry.QueueListener listener = queue.registry.listener;
        if (listener != null) {
            listener.onQueueChanged(queue.key, queue, queue.silent);
            queue.dirty = false;
            queue.silent = false;
        } else {
            queue.dirty = true;
        }
    }
}
