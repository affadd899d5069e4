/*
 * Backs AddItemActivity's rendererLazy. invoke resolves a Renderer from the component scope of the
 * callbacks given at construction, which is the activity, and returns it as a plain Object.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;
import app.core.Renderer;

public final class ShortcutDialogFactory extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(Renderer.class), null);
    }

    public ShortcutDialogFactory(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
