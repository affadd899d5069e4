/*
 * Builds a StateHolder from five dependencies pulled out of the ComponentHolder, among them the
 * Android SharedPreferences, each resolved by its class key and cast to its parameter type.
 */
package app.core;

import android.content.SharedPreferences;

public final class PreferencesServiceFactory extends AbstractFactory implements FactoryFunction {

    public static final PreferencesServiceFactory INSTANCE = new PreferencesServiceFactory();

    @Override
    public final Object create(Object obj, Object obj2) {
        ComponentHolder componentHolder = (ComponentHolder) obj;
        CreationParams creationParams = (CreationParams) obj2;
        // Preferences and SharedPreferences are resolved under separate class keys, so each needs
        // its own binding in the holder.
        return new StateHolder((WorkScope) componentHolder.resolve(null, Key.of(WorkScope.class), null),
            (Profile) componentHolder.resolve(null, Key.of(Profile.class), null),
            (AppSettings) componentHolder.resolve(null, Key.of(AppSettings.class), null),
            (Preferences) componentHolder.resolve(null, Key.of(Preferences.class), null),
            (SharedPreferences) componentHolder.resolve(null, Key.of(SharedPreferences.class), null));
    }

    public PreferencesServiceFactory() {
        super(2);
    }
}
