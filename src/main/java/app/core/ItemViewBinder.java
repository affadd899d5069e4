/*
 * Tells listeners when a watched app package is added to or removed from the launcher's own user,
 * and starts apps' activities through LauncherApps. The first register call installs a single
 * LauncherApps callback, delivered on the main thread, that fans package events out to every
 * listener watching that package. Starter uses the same LauncherApps service and picks the first
 * launcher activity when no activity is named.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Opens launcher items' activities through the system's LauncherApps. */
public class ItemViewBinder {
    /**
     * Built around the same LauncherApps service that the package callback is registered on.
     */
    public final Starter binder;
    /** When items were last opened (the search hints show the recent ones). */
    public final RecentAppsStore recentStore;
    private final LauncherApps launcherApps;
    /**
     * Copy-on-write lets dispatch iterate on the main thread while register adds listeners,
     * without a ConcurrentModificationException.
     */
    private final List<EdgeListener> edgeListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by the first register call, so the LauncherApps callback is registered once for all
     * listeners.
     */
    private boolean watching;

    public ItemViewBinder(Context context) {
        this.launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        this.binder = new Starter(launcherApps);
        this.recentStore = new RecentAppsStore(context);
    }

    /**
     * The listener hears when its package is installed or removed for the launcher's user, and at
     * once when the package is installed now.
     */
    public void register(EdgeListener listener) {
        if (!watching) {
            watching = true;
            // Whatever thread calls register, callbacks arrive on the main looper.
            launcherApps.registerCallback(new PackageWatcher(), new Handler(Looper.getMainLooper()));
        }
        edgeListeners.add(listener);
        // Checks the launcher's own user, the same user that dispatch filters callbacks to.
        if (launcherApps.isPackageEnabled(listener.packageName, Process.myUserHandle())) {
            listener.onEdgeEntered();
        }
    }

    /** Told when one app package comes and goes. */
    public abstract static class EdgeListener {
        public final String packageName;
        public boolean edgeActive;

        public EdgeListener(String packageName) {
            this.packageName = packageName;
        }

        public abstract void onEdgeEntered();

        public abstract void onEdgeExited();
    }

    private final class PackageWatcher extends LauncherApps.Callback {
        private void dispatch(String packageName, UserHandle user, boolean added) {
            // Events for other profiles, such as a work profile, never reach listeners.
            if (!Process.myUserHandle().equals(user)) {
                return;
            }
            // Several listeners may watch one package, and each matching one is told in
            // registration order.
            for (EdgeListener listener : edgeListeners) {
                if (listener.packageName.equals(packageName)) {
                    if (added) {
                        listener.onEdgeEntered();
                    } else {
                        listener.onEdgeExited();
                    }
                }
            }
        }

        @Override
        public void onPackageRemoved(String packageName, UserHandle user) {
            dispatch(packageName, user, false);
        }

        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            dispatch(packageName, user, true);
        }

        /**
         * Package changes and availability changes, such as storage becoming unavailable, are
         * ignored; listeners hear only adds and removals.
         */
        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
        }

        @Override
        public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        }

        @Override
        public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        }
    }

    /** Starts activities of any user profile. */
    public static final class Starter {
        private final LauncherApps launcherApps;

        public Starter(LauncherApps launcherApps) {
            this.launcherApps = launcherApps;
        }

        /** Starts the given activity of the app, or its main activity when none is given. */
        public void bind(ComponentKey app, ComponentName activity, Rect sourceBounds, Bundle options) {
            ComponentName component = activity;
            if (component == null) {
                // With no activity named, the app's launcher activities for its user are listed
                // and the first is used; if the app has none, ActivityNotFoundException is thrown.
                List<LauncherActivityInfo> activities = launcherApps.getActivityList(app.packageName, app.user);
                if (activities.isEmpty()) {
                    throw new ActivityNotFoundException("No launcher activity in " + app);
                }
                component = activities.get(0).getComponentName();
            }
            // Starts in app.user, so an app in another profile opens in that profile.
            launcherApps.startMainActivity(component, app.user, sourceBounds, options);
        }
    }
}
