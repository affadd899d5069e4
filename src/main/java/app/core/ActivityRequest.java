package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/** A launcher item that starts an app's activity: an app of the list ({@link AppItem}), kept by the model under its row id. */
public abstract class ActivityRequest extends DataHost {
    public final ActivityKey activityKey;
    /** How often the app was opened; the smart order puts the most opened first. */
    public final int rank;
    /** The activity it starts, whose Sesame shortcuts are asked for. */
    public final ActivityKey shortcut;
    /** Whether Sesame's shortcuts for its activity are asked for. */
    public boolean isSesameItem = true;
    /** Its stored row, when the model built it from one: what a change (hide, rank) is written over. */
    public ActivityData record;
    /** The title its shortcuts' link entry shows: its label. */
    public final kotlin.Lazy<String> title = kotlin.LazyKt.lazy(this::getLabel);
    /** Request flags; bit 0x1000 is set when its shortcuts are not linked to it. */
    public int requestFlags;
    /** The groups it belongs to, one bit each; requests that share a bit list each other's shortcuts. */
    public long flagBits;
    /** The app and its activity. */
    public final ComponentKey component;

    protected ActivityRequest(ComponentKey container, ItemKey key, String label, int rank, int flags,
                              DataHost.Payload payload, ActivityKey activityKey) {
        // The rank is also passed as the position; the subtitle is empty.
        super(container, key, label, "", rank, ItemType.DEFAULT, flags, payload);
        this.activityKey = activityKey;
        this.rank = rank;
        // The same key object as activityKey.
        this.shortcut = activityKey;
        // The container's package and user with this activity's component.
        this.component = new ComponentKey(container.packageName, container.user, activityKey.componentName);
    }

    /** Its stored row, to change. */
    public final ItemInfo createItemInfo() {
        // Wraps record as it stands; record stays null unless the item was built from a row.
        return new ItemInfo(record);
    }

    public final ComponentName getComponentName() {
        return activityKey.componentName;
    }

    /** A hidden app stays stored but leaves the list. */
    @Override
    public boolean isAvailable() {
        // Only bit 0x1000 decides; any other flag leaves the app available.
        return (getFlags() & ActivityData.FLAG_HIDDEN) == 0;
    }

    /** A stored app whose activity is no longer installed (or its profile is gone): kept, not shown. */
    public static final class Missing extends ActivityRequest {
        public Missing(ActivityData record, DataHost.Payload payload) {
            // The user is looked up from the stored serial and used for both keys.
            super(new ComponentKey(record.packageName, payload.getUserManager().getUser(record.user)), new ItemKey(record.id, 0),
                    record.label, record.rank, record.flags, payload,
                    new ActivityKey(new ComponentName(record.packageName, record.className), payload.getUserManager().getUser(record.user)));
            // Kept so the row can still be changed or deleted though the app is gone.
            this.record = record;
        }

        @Override
        public boolean isAvailable() {
            // Never available, whatever its flags.
            return false;
        }

        @Override
        public Drawable createIcon(Context context) {
            // No icon: there is no installed activity to draw it from.
            return null;
        }

        /**
         * Does nothing: a missing app cannot be opened.
         */
        @Override
        public void bindView(ActionHandler itemBinder, View originView, BaseViewHolder launchCallback, Bundle overrideOptions) {
        }
    }
}
