package app.core;

import android.content.Context;
import androidx.core.content.ContextCompat;

/** System-service lookup, as ContextCompat does it. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
