package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;

import java.util.List;

/** Opens launcher items' activities through the system's LauncherApps. */
public class ItemViewBinder {
    public final Starter binder;

    public ItemViewBinder(Context context) {
        this.binder = new Starter((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE));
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
                List<LauncherActivityInfo> activities = launcherApps.getActivityList(app.packageName, app.user);
                if (activities.isEmpty()) {
                    throw new ActivityNotFoundException("No launcher activity in " + app);
                }
                component = activities.get(0).getComponentName();
            }
            launcherApps.startMainActivity(component, app.user, sourceBounds, options);
        }
    }
}
