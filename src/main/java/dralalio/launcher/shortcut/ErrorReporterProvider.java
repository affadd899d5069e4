package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.CrashReporter;
import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.LambdaBase;
import app.core.Provider;

/**
 * Resolves the CrashReporter used as the error reporter from the component scope of the given
 * callbacks.
 */
public final class ErrorReporterProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(CrashReporter.class), null);
    }

    public ErrorReporterProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
