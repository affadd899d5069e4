/*
 * Pairs an activity's ComponentName with a user serial number, so the same activity in two
 * profiles gives two keys that differ as map or set keys.
 */
package app.core;

import android.content.ComponentName;

import java.util.Objects;

/** An app's activity of the user with this serial number. */
public final class ShortcutKey {
    public final ComponentName componentName;
    public final long serialNumber;

    public ShortcutKey(ComponentName componentName, long serialNumber) {
        this.componentName = componentName;
        this.serialNumber = serialNumber;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShortcutKey && ((ShortcutKey) o).componentName.equals(componentName)
                && ((ShortcutKey) o).serialNumber == serialNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys hash alike.
        return Objects.hash(componentName, serialNumber);
    }
}
