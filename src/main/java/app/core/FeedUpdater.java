package app.core;

import java.util.Collection;
import java.util.List;

/** Told when a feed's items change, to store and show them. */
public interface FeedUpdater {
    /**
     * Gets both full lists together with the added and removed collections in a single call.
     */
    void onItemsUpdated(FeedSection2 feed, List<? extends LauncherItem> oldItems, List<? extends LauncherItem> newItems,
                        Collection<? extends LauncherItem> added, Collection<? extends LauncherItem> removed,
                        boolean forceUpdate, boolean itemsChanged);
}
