/*
 * Supplies the ConfigStore behind AddItemActivity's configStore$delegate: invoke looks that type
 * up in the component scope of the callbacks given at construction, which is the activity itself,
 * and returns it as a plain Object.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.ConfigStore;
import app.core.LambdaBase;
import app.core.Provider;

public final class IconCacheProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(ConfigStore.class), null);
    }

    public IconCacheProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
