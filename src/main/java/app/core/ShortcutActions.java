package app.core;

import java.util.List;

import ninja.sesame.lib.bridge.v1.ShortcutAction;

/** Helpers for a Sesame shortcut's actions. */
public final class ShortcutActions {
    private ShortcutActions() {
    }

    /** The first action; the list must not be empty. */
    public static ShortcutAction firstAction(List<ShortcutAction> actions) {
        return kotlin.collections.CollectionsKt.first(actions);
    }
}
