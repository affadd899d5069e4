/*
 * Builds a ScopedServiceImpl from a FeedSection.Payload, SettingsStore, PermissionChecker and
 * Notifier, each fetched from the ComponentHolder by class key inside create.
 */
package app.core;

/** Creates a ScopedServiceImpl from four dependencies resolved through the holder. */
public final class ScopedServiceFactory extends AbstractFactory implements Definition {
    public static final ScopedServiceFactory INSTANCE = new ScopedServiceFactory();

    public ScopedServiceFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        ComponentHolder ctx = (ComponentHolder) holder;
        // The nested Payload type is looked up under its own class key, like any top-level type;
        // the order of the four lookups matches the constructor's arguments.
        FeedSection.Payload p = (FeedSection.Payload) ctx.get(null, Key.of(FeedSection.Payload.class), null);
        SettingsStore s = (SettingsStore) ctx.get(null, Key.of(SettingsStore.class), null);
        PermissionChecker c = (PermissionChecker) ctx.get(null, Key.of(PermissionChecker.class), null);
        Notifier n = (Notifier) ctx.get(null, Key.of(Notifier.class), null);
        return new ScopedServiceImpl(p, s, c, n);
    }
}
