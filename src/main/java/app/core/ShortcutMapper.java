package app.core;

/** Bound in ServiceModule by {@link ShortcutMapperFactory}. */
public class ShortcutMapper {
}
