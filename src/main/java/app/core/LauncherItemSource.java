package app.core;

/** A source of launcher items whose list changes are reported to home sections. */
public interface LauncherItemSource {
}
