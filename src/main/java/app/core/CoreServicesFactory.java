/*
 * Builds a CoreServices instance by resolving twelve collaborators from the ComponentHolder given
 * to create, one resolve call per constructor parameter, each keyed by that parameter's class. No
 * fields are declared besides INSTANCE, so one shared object serves every request.
 */
package app.core;

import android.content.Context;

public final class CoreServicesFactory extends AbstractFactory implements FactoryFunction {

    public static final CoreServicesFactory INSTANCE = new CoreServicesFactory();

    @Override
    public final Object create(Object obj, Object obj2) {
        // Anything other than a ComponentHolder fails here with ClassCastException before any
        // lookup runs.
        ComponentHolder componentHolder = (ComponentHolder) obj;
        CreationParams creationParams = (CreationParams) obj2;
        // Java evaluates arguments left to right, so lookups run in parameter order from Context
        // to AnalyticsTracker, and the list must stay aligned with the CoreServices constructor.
        return new CoreServices((Context) componentHolder.resolve(null, Key.of(Context.class), null),
            (ConfigStore) componentHolder.resolve(null, Key.of(ConfigStore.class), null),
            (Dispatcher) componentHolder.resolve(null, Key.of(Dispatcher.class), null),
            (Tracker) componentHolder.resolve(null, Key.of(Tracker.class), null),
            (AppSettings) componentHolder.resolve(null, Key.of(AppSettings.class), null),
            (Keyring) componentHolder.resolve(null, Key.of(Keyring.class), null),
            (StorageDao) componentHolder.resolve(null, Key.of(StorageDao.class), null),
            (Scheduler) componentHolder.resolve(null, Key.of(Scheduler.class), null),
            (Repository) componentHolder.resolve(null, Key.of(Repository.class), null),
            (AppComponents) componentHolder.resolve(null, Key.of(AppComponents.class), null),
            (ClockSource) componentHolder.resolve(null, Key.of(ClockSource.class), null),
            (AnalyticsTracker) componentHolder.resolve(null, Key.of(AnalyticsTracker.class), null));
    }

    public CoreServicesFactory() {
        super(2);
    }
}
