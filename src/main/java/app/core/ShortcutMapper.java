package app.core;

/** Bound in ServiceModule by {@link ShortcutMapperFactory}: what Sesame shortcut items are made with. */
public class ShortcutMapper {
    public final DataHost.Payload iconLoader;
    public final IconShapeManager badgeRenderer;

    /**
     * Both parts come from the Payload binding; see ShortcutMapperFactory.
     */
    public ShortcutMapper(DataHost.Payload iconLoader, IconShapeManager badgeRenderer) {
        this.iconLoader = iconLoader;
        this.badgeRenderer = badgeRenderer;
    }
}
