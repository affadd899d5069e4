package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Bound in ServiceModule by {@link DoubleTapHandlerFactory}: a double tap on the home screen runs
 * the lock-screen action, which locks only while that action is turned on, Pro is active and the
 * home page is showing ({@link LaunchLock#canLock}).
 */
public class DoubleTapHandler extends GestureDetector.SimpleOnGestureListener {
    public final LaunchLock lock;

    public DoubleTapHandler(LaunchLock lock) {
        this.lock = lock;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // The tap counts as handled only when the lock action can run; otherwise the event passes
        // on.
        return lock.canLock();
    }
}
