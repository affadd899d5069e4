package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.Bindings;
import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;

/**
 * Resolves the Bindings instance used as the error reporter from the component scope of the given
 * callbacks.
 */
public final class ErrorReporterProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(Bindings.class), null);
    }

    public ErrorReporterProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
