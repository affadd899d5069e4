/*
 * Backs AddItemActivity's dialogFactory lazy. On invoke it fetches the DialogFactory from the
 * component scope of the stored callbacks, here the activity that created this provider, and
 * returns it untyped.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.DialogFactory;
import app.core.LambdaBase;
import app.core.Provider;

public final class ImageLoaderProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(DialogFactory.class), null);
    }

    public ImageLoaderProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
