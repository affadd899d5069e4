/*
 * Backs AddItemActivity's feedRepositoryLazy. invoke resolves a FeedRepository from the component
 * scope of the callbacks passed at construction (the activity) and returns it as Object for the
 * lazy holder.
 */
package dralalio.launcher.shortcut;

import android.content.ComponentCallbacks;

import app.core.ClassRefs;
import app.core.ComponentResolver;
import app.core.FeedRepository;
import app.core.LambdaBase;
import app.core.Provider;

public final class LauncherAppsProvider extends LambdaBase implements Provider {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentResolver.scopeOf(callbacks)
                .get(null, ClassRefs.of(FeedRepository.class), null);
    }

    public LauncherAppsProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }
}
