package app.core;

/** Bound in ServiceModule by {@link ShortcutRepositoryFactory}. */
public class ShortcutRepository {
}
