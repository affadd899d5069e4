package app.core;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.Objects;
import java.util.function.Supplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One posted notification as the launcher tracks it: its app's key, its ordering and what dots,
 * dismiss and the media card read from it.
 */
public final class Notification2 {
    public final StatusBarNotification sbn;
    public final Notification notification;
    public final int id;
    public final ComponentKey componentKey;
    /** Shown in its app's list: group summaries only stand for their children. */
    public final Lazy<Boolean> visible;
    /** When the notification was first posted; a replacement keeps it. */
    public final Supplier<Timestamp> timestampRef;
    public Long timestamp;
    public final int textHash;
    public final boolean clearable;
    public boolean seen;

    public Notification2(StatusBarNotification sbn) {
        this.sbn = sbn;
        this.notification = sbn.getNotification();
        this.id = sbn.getId();
        this.componentKey = new ComponentKey(sbn.getPackageName(), sbn.getUser());
        // Computed on first read; the flags of one instance don't change.
        this.visible = LazyKt.lazy(() -> (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0);
        // Reads timestamp at each call, so setting it later changes the result; while it is null,
        // the post time is used.
        this.timestampRef = () -> new Timestamp(timestamp != null ? timestamp : sbn.getPostTime());
        Bundle extras = notification.extras;
        // String.valueOf turns a missing title or text into "null", so a missing one and a literal
        // "null" hash alike.
        this.textHash = Objects.hash(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE)),
                String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
        this.clearable = sbn.isClearable();
    }

    public String key() {
        return sbn.getKey();
    }

    public String getTag() {
        return sbn.getTag();
    }

    /** The number of events the notification stands for, as its app sets it. */
    public int getCount() {
        return notification.number;
    }

    public boolean isOngoing() {
        return (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
    }

    /** A media-style notification that carries a media session. */
    public boolean isPlayback() {
        return notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION);
    }

    /** The group that links this notification to its summary, or null. */
    public String mediaTag() {
        return notification.getGroup();
    }

    public String sortKey() {
        return notification.getSortKey();
    }

    /** Newer notifications first. */
    public int compareTie(Notification2 other) {
        // Arguments are reversed so later posts sort first; example: posted at 200 comes before
        // posted at 100.
        return Long.compare(other.sbn.getPostTime(), sbn.getPostTime());
    }

    public boolean matches(Notification2 other) {
        // Identity is the system key alone; id, tag and text aren't compared, so an update equals
        // the one it replaces.
        return other != null && key().equals(other.key());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Notification2 && matches((Notification2) o);
    }

    @Override
    public int hashCode() {
        // Must match equals: both use only the key.
        return key().hashCode();
    }

    @Override
    public String toString() {
        return "Notification2(" + key() + ")";
    }

    /** The popup row item of this notification. */
    public ListRow.Item fetchItems() {
        return new ListRow.Item(new NotificationKey(this));
    }
}
