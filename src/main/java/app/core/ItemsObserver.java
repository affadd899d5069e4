package app.core;

import java.util.Set;

/** Hears which launcher items the model added, changed and removed. */
public interface ItemsObserver {
    void onItemsChanged(Set<? extends LauncherItem> added, Set<? extends LauncherItem> changed, Set<? extends LauncherItem> removed);
}
