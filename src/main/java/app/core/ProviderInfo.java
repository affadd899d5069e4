package app.core;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

/** Names a widget provider: its component and the user it runs for. */
public final class ProviderInfo {
    public final ComponentName component;
    public final UserHandle user;

    public ProviderInfo(ComponentKey app, String providerClassName) {
        this.component = new ComponentName(app.packageName, providerClassName);
        // The user comes from the app key, so a work-profile app gives a work-profile provider.
        this.user = app.user;
    }

    /** The provider's app (package). */
    public String getPackageName() {
        return component.getPackageName();
    }

    /** The provider's class name, as it is stored. */
    public String getClassName() {
        return component.getClassName();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProviderInfo)) return false;
        ProviderInfo other = (ProviderInfo) o;
        // Equal only with the same component and user; the same provider in a work profile is a
        // different one.
        return component.equals(other.component) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(component, user);
    }

    @Override
    public String toString() {
        // The short component form; the user is left out.
        return component.flattenToShortString();
    }
}
