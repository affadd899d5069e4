/*
 * Builds a PreferencesStoreImpl: create resolves an Android Context, SharedPreferences, a Keyring
 * and a SettingsStore from the ComponentHolder by class key, then passes them to the constructor
 * in the same order.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Creates a PreferencesStoreImpl from four dependencies resolved through the holder. */
public final class PreferencesStoreFactory extends AbstractFactory implements Definition {
    public static final PreferencesStoreFactory INSTANCE = new PreferencesStoreFactory();

    public PreferencesStoreFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holderObject, Object params) {
        // The Object parameter must be a ComponentHolder or the cast throws ClassCastException;
        // params plays no part.
        ComponentHolder holder = (ComponentHolder) holderObject;
        Context ctx = (Context) holder.get(null, Key.of(Context.class), null);
        SharedPreferences prefs = (SharedPreferences) holder.get(null, Key.of(SharedPreferences.class), null);
        Keyring keyring = (Keyring) holder.get(null, Key.of(Keyring.class), null);
        SettingsStore settings = (SettingsStore) holder.get(null, Key.of(SettingsStore.class), null);
        return new PreferencesStoreImpl(ctx, prefs, keyring, settings);
    }
}
