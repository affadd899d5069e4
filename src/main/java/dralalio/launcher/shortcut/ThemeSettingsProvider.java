/*
 * Backs AddItemActivity's repository lazy. invoke fetches a Repository from the component scope of
 * the callbacks passed in at construction, here the activity, and returns it as Object to its
 * caller.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;
import app.core.Repository;

public final class ThemeSettingsProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(Repository.class), null);
    }

    public ThemeSettingsProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
