package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Fragment that relays host lifecycle events to LifecycleCallback instances, each kept under a
 * unique tag.
 */
public final class LifecycleCallbackFragment extends Fragment implements LifecycleFragmentApi {
    /**
     * Weak keys let instances be collected once nothing else references them.
     */
    public static final WeakHashMap weakInstances = new WeakHashMap();
    public Bundle savedBundle;
    public final Map callbacks = Collections.synchronizedMap(new ArrayBackedMap<>());
    public int state = 0;

    @Override
    public final void addCallback(String str, LifecycleCallback lifecycleCallback) {
        // Tags must be unique; a second add with the same tag throws rather than replacing.
        if (this.callbacks.containsKey(str)) {
            StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 59);
            sb.append("LifecycleCallback with tag ");
            sb.append(str);
            sb.append(" already added to this fragment.");
            throw new IllegalArgumentException(sb.toString());
        }
        this.callbacks.put(str, lifecycleCallback);
        // Once the fragment has started its lifecycle, a late callback is caught up on the main
        // thread instead of waiting for the next event.
        if (this.state > 0) {
            new MainThreadHandler(Looper.getMainLooper()).post(new CallbackTask(this, lifecycleCallback, str));
        }
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.getClass();
        }
    }

    @Override
    public final Activity getLifecycleActivity() {
        FragmentHost fragmentHost = this.mHost;
        if (fragmentHost != null) {
            return (HostActivity) fragmentHost.activity;
        }
        return null;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public final void uROs4XMstgCQhrZmaVfj9Gu(Bundle bundle) {
        super.uROs4XMstgCQhrZmaVfj9Gu(bundle);
        // State values record the last lifecycle step: 1 here, then 2, 3, 4 and 5 in the later
        // handlers.
        this.state = 1;
        this.savedBundle = bundle;
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            Bundle bundle2 = null;
            // Each callback gets its own sub-bundle keyed by its tag, or null when no saved state
            // exists.
            if (bundle != null) {
                bundle2 = bundle.getBundle((String) entry.getKey());
            }
            ((LifecycleCallback) entry.getValue()).MvJRbawE50DbPDhBLLevmPP(bundle2);
        }
    }

    @Override
    public final void zoMUeseWmQHhsDS() {
        this.mCalled = true;
        this.state = 4;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.i3lYY7aMXBFNmPtn7ne0M();
        }
    }

    @Override
    public final void nG7bFlJKjI() {
        this.mCalled = true;
        this.state = 3;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.RPj3pdFxjAttg4XFuJzFG6MMK();
        }
    }

    @Override
    public final void q9hzcGQX3ZQ9FWlECZLbGhNM9(Bundle bundle) {
        // Saves each callback's state into a fresh bundle stored under its tag, matching the
        // restore path above.
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            Bundle bundle2 = new Bundle();
            ((LifecycleCallback) entry.getValue()).vduqoWb8Sq4Td(bundle2);
            bundle.putBundle((String) entry.getKey(), bundle2);
        }
    }

    @Override
    public final void gQQiudgcFSJU1w7iawYBq() {
        this.mCalled = true;
        this.state = 2;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.NXHYKHOsRNAbjZg();
        }
    }

    @Override
    public final void wfuW2wg60zIl6oGKYLeLcQ() {
        this.mCalled = true;
        this.state = 5;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.getClass();
        }
    }

    public final LifecycleCallback getCallback(Class callbackClass, String str) {
        // Returns null if the tag is absent; throws ClassCastException if the stored callback is
        // another type.
        return (LifecycleCallback) callbackClass.cast(this.callbacks.get(str));
    }
}
