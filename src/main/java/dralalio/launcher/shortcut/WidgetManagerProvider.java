/*
 * Supplies AddItemActivity's widgetManagerLazy. invoke resolves the WidgetManager from the
 * component scope of the stored callbacks, which is the activity itself, and returns it untyped
 * for the lazy to hold.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;

import dralalio.launcher.widget.WidgetManager;

public final class WidgetManagerProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(WidgetManager.class), null);
    }

    public WidgetManagerProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
