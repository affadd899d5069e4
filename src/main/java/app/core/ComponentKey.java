/*
 * Identifies an app by its package and user profile, and can carry one activity. Equality and
 * hashing use only the package and the user. So every activity key of an app equals the others and
 * the app's whole-app key, and any of them finds the same entry in a map.
 */
package app.core;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

/** An app (package) of one user profile. */
public final class ComponentKey {
    public final String packageName;
    public final UserHandle user;
    /**
     * Always the same handle as user; both are set from one argument.
     */
    public final UserHandle userHandle;
    /** The activity, for keys of one activity; null for a whole app. */
    public final ComponentName componentName;

    public ComponentKey(String packageName, UserHandle user) {
        this(packageName, user, null);
    }

    public ComponentKey(String packageName, UserHandle user, ComponentName componentName) {
        this.packageName = packageName;
        this.user = user;
        this.userHandle = user;
        this.componentName = componentName;
    }

    /** The key of one activity of the user. */
    public ComponentKey(UserHandle user, String packageName, String className) {
        // Builds the activity's ComponentName from the package and class names, so its package
        // always matches packageName.
        this(packageName, user, new ComponentName(packageName, className));
    }

    public static ComponentKey from(android.content.pm.LauncherActivityInfo info) {
        // Takes the package from the activity's ComponentName, so keys made from different
        // activities of one app compare equal.
        return new ComponentKey(info.getUser(), info.getComponentName().getPackageName(), info.getComponentName().getClassName());
    }

    public UserHandle getUserHandle() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) return false;
        ComponentKey other = (ComponentKey) o;
        // componentName is ignored: two activities of the same package and user are equal.
        return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user);
    }

    @Override
    public String toString() {
        // Shows only the package and the user, matching what equals compares.
        return packageName + "#" + user;
    }
}
