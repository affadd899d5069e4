package app.core;

/** Shared helper instance of the launcher items. */
public final class ItemHelper {
}
