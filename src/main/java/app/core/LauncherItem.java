package app.core;

/** An item the launcher shows: an app, a shortcut, a widget. */
public interface LauncherItem {
}
