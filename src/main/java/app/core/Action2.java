package app.core;

import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;

/** A container key, handed on; the icon picker asks it for an item's own icon. */
public class Action2 {
    /** The item's own icon, without a custom one (suspend convention; it returns at once). */
    public Object run(LauncherItem item, Continuation<? super Drawable> continuation) {
        // Only an app has its own icon; any other item gives null. It never suspends.
        return item instanceof AppItem ? ((AppItem) item).getInfo().getBadgedIcon(0) : null;
    }

    /** Stores each app's custom icon as set; with replace, over the one it has. */
    public void save(java.util.List<StoredApp> apps, boolean replace) {
        // Each app stores its own icon; an empty list stores nothing.
        for (StoredApp app : apps) app.storeIcon(replace);
    }
}
