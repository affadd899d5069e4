/*
 * Feeds AddItemActivity's scrollManager$delegate. invoke asks the component scope of the stored
 * callbacks, the activity, for its ScrollManager and returns that instance untyped to the lazy
 * that calls it.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;
import app.core.ScrollManager;

public final class PreferencesProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(ScrollManager.class), null);
    }

    public PreferencesProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
