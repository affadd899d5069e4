package app.core;

/** What the listed shortcut-config activities (ActivityEntries) are offered to. */
public interface ShortcutProvider {
}
