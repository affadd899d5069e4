/*
 * Builds a RecentAppsStore from the Context that the container already holds.
 */
package app.core;

/** Builds the {@link RecentAppsStore} that ServiceModule binds. */
public final class RecentAppsStoreFactory implements Definition {
    public static final RecentAppsStoreFactory INSTANCE = new RecentAppsStoreFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder is cast to ComponentHolder, so any other holder throws ClassCastException;
        // the Context is found by its class key.
        return new RecentAppsStore((android.content.Context) ((ComponentHolder) holder).get(null, Key.of(android.content.Context.class), null));
    }
}
