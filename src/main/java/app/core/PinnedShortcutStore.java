package app.core;

/** Bound in ServiceModule by {@link PinnedShortcutStoreFactory}. */
public class PinnedShortcutStore {
}
