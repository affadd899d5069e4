/*
 * Creates an IconPackManager from the holder's Context, SharedPreferences, AnalyticsTracker and
 * CacheController, plus a new MediaViewModel made for it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.core.CacheController;

/** Builds the {@link IconPackManager} that ServiceModule binds. */
public final class IconPackManagerFactory implements Definition {
    public static final IconPackManagerFactory INSTANCE = new IconPackManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder must be a ComponentHolder, or this cast throws ClassCastException.
        ComponentHolder h = (ComponentHolder) holder;
        return new IconPackManager((Context) h.get(null, Key.of(Context.class), null),
                (SharedPreferences) h.get(null, Key.of(SharedPreferences.class), null),
                new MediaViewModel(),
                (AnalyticsTracker) h.get(null, Key.of(AnalyticsTracker.class), null),
                (CacheController) h.get(null, Key.of(CacheController.class), null));
    }
}
