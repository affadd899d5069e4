/*
 * Holds an activity's component together with its user profile; both are fixed when the key is
 * built.
 */
package app.core;

import android.content.ComponentName;
import android.os.UserHandle;

/** An activity of one user profile. */
public final class ActivityKey {
    public final ComponentName componentName;
    public final UserHandle userHandle;

    public ActivityKey(ComponentName componentName, UserHandle userHandle) {
        this.componentName = componentName;
        this.userHandle = userHandle;
    }
}
