package app.core;

import java.util.List;

import ninja.sesame.lib.bridge.v1.ShortcutAction;

/** Helpers for a Sesame shortcut's actions. */
public final class ShortcutActions {
    private ShortcutActions() {
    }

    /** The first action; the list must not be empty. */
    public static ShortcutAction firstAction(List<ShortcutAction> actions) {
        // Kotlin's first: an empty list throws NoSuchElementException instead of giving null.
        return kotlin.collections.CollectionsKt.first(actions);
    }

    /** Runs the answer of a section's link dialog for [item] ([text] names its shortcuts). */
    public static void launchAction(ItemListSection section, DialogAnchor anchor, Object item, String text, int count,
            kotlin.jvm.functions.Function1<Object, kotlin.Unit> action, boolean animate, Object extra, boolean checked, int mask) {
        // Runs action with item directly, on the calling thread.
        action.invoke(item);
    }
}
