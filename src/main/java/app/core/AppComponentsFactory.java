/*
 * A single shared definition that, when create is called, resolves five dependencies from the
 * component holder by class key and builds one AppComponents from them.
 */
package app.core;

/** Builds the {@link AppComponents} that ServiceModule binds (app-wide, so with no dialog host). */
public final class AppComponentsFactory implements Definition {
    public static final AppComponentsFactory INSTANCE = new AppComponentsFactory();

    @Override
    public Object create(Object holderArg, Object params) {
        // The holder argument must be a ComponentHolder, or this cast throws ClassCastException;
        // params is not read.
        ComponentHolder holder = (ComponentHolder) holderArg;
        // The lookups run in the order of the AppComponents constructor's parameters.
        return new AppComponents(
                (android.content.Context) holder.get(null, Key.of(android.content.Context.class), null),
                (android.content.SharedPreferences) holder.get(null, Key.of(android.content.SharedPreferences.class), null),
                (ConfigStore) holder.get(null, Key.of(ConfigStore.class), null),
                (EventTracker) holder.get(null, Key.of(EventTracker.class), null),
                (Router) holder.get(null, Key.of(Router.class), null),
                null);
    }
}
