package app.core;

/** Bound in ServiceModule by {@link ShortcutInfoMapperFactory}. */
public class ShortcutInfoMapper {
}
