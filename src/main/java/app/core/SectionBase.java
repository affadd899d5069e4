package app.core;

import java.util.Collection;
import java.util.List;

/** A page of the home list: the view types it shows and its lifecycle calls. */
public abstract class SectionBase {
    /**
     * Kept as passed, not copied.
     */
    public final int[] viewTypes;
    public final boolean fixed;

    protected SectionBase(int[] viewTypes, boolean fixed) {
        this.viewTypes = viewTypes;
        this.fixed = fixed;
    }

    /** The launcher items this section shows on the home page. */
    public List<? extends LauncherItem> items() {
        // By default a section shows no items.
        return java.util.Collections.emptyList();
    }

    /** The home row for one of its items, or null when this section doesn't show it. */
    public LaunchableItem create(LauncherItem item) {
        return null;
    }

    /**
     * This and the lifecycle hooks do nothing by default, so subclasses override only the ones
     * they need.
     */
    public void update(java.util.Set<? extends LauncherItem> packages, java.util.Set<? extends LauncherItem> added,
                       java.util.Set<? extends LauncherItem> removed) {
    }

    public void onSectionChanged(FeedSection2 section) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * oldItems and newItems are the whole list before and after; toAdd and toRemove hold only the
     * change.
     */
    public void onListChanged(LauncherItemSource section, List<? extends LauncherItem> oldItems,
                              List<? extends LauncherItem> newItems, Collection<? extends LauncherItem> toAdd,
                              Collection<? extends LauncherItem> toRemove, boolean sectionRemoved) {
    }
}
