/*
 * An accessibility service that ignores events and only publishes itself through a static weak
 * reference while connected, so other code can reach the live service without keeping it alive.
 */
package dralalio.launcher.lock_screen;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public final class LockScreenService extends AccessibilityService {
    public static final Companion Companion = new Companion();
    public static WeakReference<LockScreenService> instance;

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final void onServiceConnected() {
        instance = new WeakReference<>(this);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Cleared on unbind so readers see null instead of a service that is gone.
        instance = null;
        return false;
    }

    public static final class Companion {
    }
}
