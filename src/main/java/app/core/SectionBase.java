package app.core;

import java.util.Collection;
import java.util.List;

/** A page of the home list: the view types it shows and its lifecycle calls. */
public abstract class SectionBase {
    public final int[] viewTypes;
    public final boolean fixed;

    protected SectionBase(int[] viewTypes, boolean fixed) {
        this.viewTypes = viewTypes;
        this.fixed = fixed;
    }

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onListChanged(LauncherItemSource section, List<? extends LauncherItem> oldItems,
                                       List<? extends LauncherItem> newItems, Collection<? extends LauncherItem> toAdd,
                                       Collection<? extends LauncherItem> toRemove, boolean sectionRemoved);
}
