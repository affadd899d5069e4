package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import kotlinx.coroutines.CoroutineScope;
import app.core.LambdaBase;
import app.core.Provider;

/**
 * Resolves the CoroutineScope from the component scope of the given callbacks when its
 * lazy holder first asks.
 */
public final class CoroutineScopeProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(CoroutineScope.class), null);
    }

    public CoroutineScopeProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
