package app.core;

import java.util.Comparator;

/** The default order of launcher items: by label, ignoring case. */
public final class ItemUtils implements Comparator<LauncherItem> {
    @Override
    public int compare(LauncherItem first, LauncherItem second) {
        // Both items must be DataHost, or the cast throws ClassCastException.
        return ((DataHost) first).getLabel().compareToIgnoreCase(((DataHost) second).getLabel());
    }
}
