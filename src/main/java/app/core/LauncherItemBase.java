package app.core;

/** The base of the launcher item interfaces. */
public interface LauncherItemBase extends LauncherItem {
}
