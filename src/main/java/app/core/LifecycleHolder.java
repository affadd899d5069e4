/*
 * Exposes an androidx Lifecycle that callers can observe.
 */
package app.core;

import androidx.lifecycle.Lifecycle;

public interface LifecycleHolder {
    Lifecycle getLifecycle();
}
