package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

/** System-service lookup, as ContextCompat does it. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** Makes a count: the number of registrations the container has made. */
    public interface CountSource {
        Integer create();
    }

    /**
     * The size is read on each create() call, not once when the class loads.
     */
    public static final CountSource configHolder = () -> Registry.items.size();

    public static final ServiceLocator INSTANCE = new ServiceLocator();

    /** Drawables, for Kotlin callers. */
    public static final Drawables drawables = new Drawables();

    /** A drawable resource, as ContextCompat gets it. */
    public static final class Icons {
        public static Drawable getDrawable(Context context, int res) {
            // An unknown resource id throws Resources.NotFoundException.
            return ContextCompat.getDrawable(context, res);
        }
    }

    public static final class Drawables {
        public Drawable getDrawable(Context context, int res) {
            return Icons.getDrawable(context, res);
        }
    }

    public static int getColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        // Null when the class is not a known system service.
        return ContextCompat.getSystemService(context, serviceClass);
    }

    /** The container's root scope, as a component reaches it. */
    public static Scope scope(android.content.ComponentCallbacks component) {
        // component is not used; every call wraps the same root scope anew, and Koin must already
        // be started.
        return new Scope(org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope());
    }
}
