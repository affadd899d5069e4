package app.core;

import android.os.UserHandle;

import java.util.Objects;

/** An app (package) of one user profile. */
public final class ComponentKey {
    public final String packageName;
    public final UserHandle user;

    public ComponentKey(String packageName, UserHandle user) {
        this.packageName = packageName;
        this.user = user;
    }

    public UserHandle getUserHandle() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) return false;
        ComponentKey other = (ComponentKey) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, user);
    }

    @Override
    public String toString() {
        return packageName + "#" + user;
    }
}
