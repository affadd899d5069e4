/*
 * Pulls the DataHost.Payload from the holder and, on each create call, builds a new ShortcutMapper
 * from it and the payload's icon shape manager.
 */
package app.core;

/** Builds the {@link ShortcutMapper} that ServiceModule binds. */
public final class ShortcutMapperFactory implements Definition {
    public static final ShortcutMapperFactory INSTANCE = new ShortcutMapperFactory();

    @Override
    public Object create(Object holder, Object params) {
        DataHost.Payload payload = (DataHost.Payload) ((ComponentHolder) holder).get(null, Key.of(DataHost.Payload.class), null);
        return new ShortcutMapper(payload, payload.getIconShapeManager());
    }
}
