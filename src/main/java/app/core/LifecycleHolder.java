package app.core;

import androidx.lifecycle.ivkdZekMxUW90zyN9JJkr0wRAQ0;

/**
 * Exposes the lifecycle object of whatever implements it.
 */
public interface LifecycleHolder {
    ivkdZekMxUW90zyN9JJkr0wRAQ0 getLifecycle();
}
