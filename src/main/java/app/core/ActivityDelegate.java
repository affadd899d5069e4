/*
 * Defines the abstract contract an activity hands its view, menu, title, theme, lifecycle and
 * night-mode work to. It also gives pass-through defaults for attaching the base context and for
 * the local night mode. A shared static set holds weak references to delegates and is guarded by
 * delegateLock. unregisterDelegate removes one delegate from that set and at the same time prunes
 * entries whose referent has been collected.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ActivityDelegate {
    public static int defaultNightMode = -100;

    /**
     * Weak references keep this registry from holding delegates alive. ArraySet is not
     * thread-safe, so access goes through delegateLock, as unregisterDelegate does.
     */
    public static final ArraySet<WeakReference<ActivityDelegate>> activeDelegates = new ArraySet<>(0);
    public static final Object delegateLock = new Object();

    public abstract <T extends View> T findViewById(int id);
    public abstract void setContentView(View view, ViewGroup.LayoutParams params);
    public abstract void setContentViewCompat(View view);
    public abstract void addContentView(View view, ViewGroup.LayoutParams params);
    public abstract void invalidateOptionsMenu();
    public abstract void setTitle(CharSequence title);
    public abstract void setTheme(int themeId);
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onPostCreate();
    public abstract void onPostResume();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract boolean requestWindowFeature(int featureId);
    public abstract MenuInflater getMenuInflater();
    public abstract boolean isNightModeHandled();
    public abstract void applyNightMode();

    public Context attachBaseContext(Context context) {
        return context;
    }

    public void setLocalNightMode(int mode) {}

    /**
     * Returns the same value that defaultNightMode starts with, because the base class keeps no
     * local mode and setLocalNightMode ignores its argument.
     */
    public int getLocalNightMode() {
        return -100;
    }

    public static void unregisterDelegate(ActivityDelegate delegate) {
        synchronized (delegateLock) {
            Iterator<WeakReference<ActivityDelegate>> iterator = activeDelegates.iterator();
            while (iterator.hasNext()) {
                // get() yields null once the delegate has been collected, and identity (==) rather
                // than equals decides the match.
                ActivityDelegate current = (ActivityDelegate) ((WeakReference) iterator.next()).get();
                // drop the given delegate and any that were already collected
                if (current == delegate || current == null) {
                    iterator.remove();
                }
            }
        }
    }
}
