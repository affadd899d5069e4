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
    /** What it was made with, so that a changed copy can be made. */
    public final DataHost.Payload payload;

    /** Row flag: the user pinned it to the launcher. */
    public static final int FLAG_PINNED_BY_USER = 0x10;
    /** Row flag: pinned in the system (a deep shortcut that LauncherApps holds pinned, or an installed legacy one). */
    public static final int FLAG_PINNED_IN_SYSTEM = 0x2;

    public ActivityShortcut(ComponentKey container, ItemKey key, String label, String subtitle, int position,
                            ItemType type, int flags, DataHost.Payload payload) {
        super(container, key, label, subtitle, position, type, flags, payload);
        // Without a stored row no icon is drawn and no LauncherApps is kept.
        this.row = null;
        this.iconProvider = null;
        this.payload = payload;
    }

    /** The item of a stored Shortcut row. */
    public ActivityShortcut(ShortcutRow row, DataHost.Payload payload, LauncherApps iconProvider) {
        // Apps use 0 as the key's second value, shortcuts 2; the long row id is cast to int for
        // the key.
        super(new ComponentKey(row.packageName, payload.getUserManager().getUser(row.user)), new ItemKey((int) row.id, 2),
                row.label, "", row.usage, ItemType.DEFAULT, row.flags, payload);
        this.row = row;
        this.iconProvider = iconProvider;
        this.payload = payload;
        this.kind = row.type;
        this.shortcutId = row.shortcutId;
        this.intents = parseIntents(row.launchIntents);
        // The full long id is kept as the row id, beside the int key.
        setRowId(row.id);
    }

    /** The stored launch intents: one intent URI a line. */
    private static java.util.List<android.content.Intent> parseIntents(String launchIntents) {
        java.util.List<android.content.Intent> intents = new java.util.ArrayList<>();
        // Null gives an empty list.
        if (launchIntents == null) return intents;
        // One URI per line; empty lines are skipped.
        for (String uri : launchIntents.split("\n")) {
            if (uri.isEmpty()) continue;
            try {
                // URI_INTENT_SCHEME reads the intent: form that Intent.toUri writes with the same
                // flag.
                intents.add(android.content.Intent.parseUri(uri, android.content.Intent.URI_INTENT_SCHEME));
            } catch (java.net.URISyntaxException e) {
                // A line that does not parse is logged and dropped; the other lines still load.
                ErrorLogger.log(e);
            }
        }
        return intents;
    }

    public boolean isPinnedByUser() {
        // Bit 0x10 of the row flags.
        return (getFlags() & FLAG_PINNED_BY_USER) != 0;
    }

    public boolean isPinnedInSystem() {
        // Bit 0x2 of the row flags.
        return (getFlags() & FLAG_PINNED_IN_SYSTEM) != 0;
    }

    /** 0 for a deep shortcut; otherwise its kind (a shortcut the system doesn't pin). */
    public int getLegacyType() {
        // Kind 0 is a deep shortcut.
        return kind;
    }

    /** Its app and user. */
    public ComponentKey getPackageKey() {
        return getContainer();
    }

    /** Opens the shortcut through the launcher's item handler. */
    @Override
    public void bindView(ActionHandler itemBinder, View originView, BaseViewHolder launchCallback, Bundle overrideOptions) {
        ((ItemActionHandler) itemBinder).openShortcut(this, originView, launchCallback, overrideOptions);
    }

    public final boolean hasRowId() {
        // Row id 0 means not yet stored.
        return getRowId() != 0;
    }

    /** Kept in the model while it is stored. */
    public boolean isActive() {
        return hasRowId();
    }

    /** Shown in the app list among the apps, unless hidden. */
    public boolean isListed() {
        // The same hidden bit (0x1000) that apps use.
        return (getFlags() & ActivityData.FLAG_HIDDEN) == 0;
    }

    @Override
    public Drawable createIcon(Context context) {
        // No row or no stored icon gives no icon.
        byte[] icon = row == null ? null : row.icon;
        // decodeByteArray returns null for bytes it cannot decode.
        return icon == null ? null : new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(icon, 0, icon.length));
    }

}
