package app.core;

/** Where a shortcut model is shown. */
public interface ShortcutHost {
}
