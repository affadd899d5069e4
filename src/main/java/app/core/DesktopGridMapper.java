package app.core;

/** Bound in ServiceModule by {@link DesktopGridMapperFactory}. */
public class DesktopGridMapper {
}
