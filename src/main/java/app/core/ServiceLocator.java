package app.core;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** System-service lookup, as ContextCompat does it. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** Makes a count: the number of registrations the container has made. */
    public interface CountSource {
        Integer create();
    }

    public static final CountSource configHolder = () -> Registry.items.size();

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }

    /** The container's root scope, as a component reaches it. */
    public static Scope scope(android.content.ComponentCallbacks component) {
        return new Scope(org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope());
    }
}
