package app.core;

/** A launcher item that starts an app's activity. */
public interface ActivityRequest extends LauncherItem {
}
