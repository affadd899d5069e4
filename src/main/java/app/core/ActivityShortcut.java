package app.core;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

/** A launcher item for a pinned shortcut; it has a row id once it is stored. */
public class ActivityShortcut extends DataHost {
    public final ShortcutRow row;
    public final LauncherApps iconProvider;
    /** How it opens: 0 a deep shortcut, 1 its intents, 2 a legacy intent, 3 over the tapped view (a folder). */
    public int kind;
    /** A disabled shortcut is not opened. */
    public boolean enabled = true;
    /** The deep shortcut's id in its app (kind 0). */
    public String shortcutId;
    /** What it starts (kinds 1 and 2). */
    public java.util.List<android.content.Intent> intents = java.util.Collections.emptyList();

    public ActivityShortcut(ComponentKey container, ItemKey key, String label, String subtitle, int position,
                            ItemType type, int flags, DataHost.Payload payload) {
        super(container, key, label, subtitle, position, type, flags, payload);
        this.row = null;
        this.iconProvider = null;
    }

    /** The item of a stored Shortcut row. */
    public ActivityShortcut(ShortcutRow row, DataHost.Payload payload, LauncherApps iconProvider) {
        super(new ComponentKey(row.packageName, payload.getUserManager().getUser(row.user)), new ItemKey((int) row.id, 2),
                row.label, "", row.usage, ItemType.DEFAULT, row.flags, payload);
        this.row = row;
        this.iconProvider = iconProvider;
        this.kind = row.type;
        this.shortcutId = row.shortcutId;
        setRowId(row.id);
    }

    /** Opens the shortcut through the launcher's item handler. */
    @Override
    public void bindView(ActionHandler itemBinder, View originView, BaseViewHolder launchCallback, Bundle overrideOptions) {
        ((ItemActionHandler) itemBinder).openShortcut(this, originView, launchCallback, overrideOptions);
    }

    public final boolean hasRowId() {
        return getRowId() != 0;
    }

    /** Kept in the model while it is stored. */
    public boolean isActive() {
        return hasRowId();
    }

    /** Shown in the app list among the apps, unless hidden. */
    public boolean isListed() {
        return (getFlags() & ActivityData.FLAG_HIDDEN) == 0;
    }

    @Override
    public Drawable createIcon(Context context) {
        byte[] icon = row == null ? null : row.icon;
        return icon == null ? null : new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(icon, 0, icon.length));
    }

}
