/*
 * Turns androidx lifecycle events into two callbacks for observers registered with a lifecycle.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/** An androidx lifecycle owner; its observers hear only resume and pause. */
public interface LifecycleOwner extends androidx.lifecycle.LifecycleOwner {
    interface LifecycleObserver extends LifecycleEventObserver {
        void onResume();

        void onPause();

        @Override
        default void onStateChanged(androidx.lifecycle.LifecycleOwner source, Lifecycle.Event event) {
            // Only resume and pause reach the observer; create, start, stop and destroy fall
            // through with no call.
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onPause();
            }
        }
    }
}
