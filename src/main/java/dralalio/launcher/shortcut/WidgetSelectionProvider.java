/*
 * Backs AddItemActivity's analytics lazy. invoke resolves a SettingsStore from the component scope
 * of the callbacks given at construction, the activity, and returns it as a plain Object.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.SettingsStore;
import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;

public final class WidgetSelectionProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(SettingsStore.class), null);
    }

    public WidgetSelectionProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
