package app.core;

/** Receives the launches of launcher items. */
public interface ItemLaunchLogger {
}
