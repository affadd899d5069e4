/*
 * Keeps one feed section's list of launcher items, identified by a type and subtype pair, and
 * keeps it sorted by an optional comparator. Change events enter through onItemsChanged, which
 * rebuilds the list and passes it to updateItems. updateItems removes duplicates, works out what
 * was added and removed, and calls setItemsAndNotify, as do addItem and removeItems.
 * setItemsAndNotify validates the items, stores a sorted copy in items and the unsorted list in
 * pendingItems, then tells the updater. Items added to a section are then removed from each of its
 * child sections.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class FeedSection2 implements Iterable<LauncherItem>, ItemsObserver, Resettable {
    /**
     * Child sections; may be null. Any item added to this section is removed from every child, so
     * an item lives in only one level.
     */
    public List<? extends FeedSection2> children;
    public final Comparator<LauncherItem> comparator;
    /**
     * Sorted copy when a comparator is set, otherwise the list exactly as passed in.
     */
    public List<? extends LauncherItem> items;
    public final FeedUpdater updater;
    /**
     * Unsorted list from the latest update; it can differ in order from items.
     */
    public final AtomicReference<List<LauncherItem>> pendingItems;
    public final int subType;
    public final int type;

    @Override
    public final Iterator<LauncherItem> iterator() {
        return (Iterator<LauncherItem>) this.items.iterator();
    }

    // Bits 8 and 16 of the mask select the default item list and comparator.
    public FeedSection2(FeedUpdater u, int i, int i2, List initialItems, ItemUtils itemsComparator, int i3) {
        // Mask 8 replaces initialItems with an empty list and mask 16 drops the comparator, so
        // mask 24 gives an empty, unsorted section.
        this(u, i, i2, (i3 & 8) != 0 ? EmptyRects.EMPTY : initialItems, (i3 & 16) != 0 ? null : itemsComparator);
    }

    public FeedSection2(FeedUpdater u, int type, int subType, List<? extends LauncherItem> initialItems, Comparator<LauncherItem> itemsComparator) {
        List<LauncherItem> mutableItems;
        this.updater = u;
        this.type = type;
        this.subType = subType;
        this.comparator = itemsComparator;
        if (itemsComparator != null) {
            // Only items is sorted; pendingItems below gets the original, unsorted initialItems.
            mutableItems = CollectionUtils.sortedWith((Iterable<LauncherItem>) initialItems, itemsComparator);
        } else {
            mutableItems = (List<LauncherItem>) initialItems;
        }
        this.items = mutableItems;
        this.pendingItems = new AtomicReference<>((List<LauncherItem>) initialItems);
    }

    @Override
    public final void onItemsChanged(Set<? extends LauncherItem> added, Set<? extends LauncherItem> changed, Set<? extends LauncherItem> removed) {
        // Added items alone never trigger work here; only changed or removed items cause a
        // rebuild.
        if (changed.isEmpty() && removed.isEmpty()) {
            return;
        }
        // Reads the field once, so the loop walks one list even if items is reassigned meanwhile.
        List<? extends LauncherItem> itemsSnapshot = this.items;
        List<LauncherItem> updatedItems = new ArrayList<>(itemsSnapshot.size());
        boolean requiresSync = false;

        for (LauncherItem currentItem : itemsSnapshot) {
            if (removed.contains(currentItem)) {
                requiresSync = true;
                continue;
            }
            LauncherItem replacement = null;
            for (LauncherItem candidate : changed) {
                // Matches on component key rather than equals; the first matching candidate wins,
                // and each item scans the whole changed set.
                if (InsetsComparator.equal(currentItem.getComponentKey(), candidate.getComponentKey())) {
                    replacement = candidate;
                    break;
                }
            }
            if (replacement == null) {
                replacement = currentItem;
            }
            // A replacement that keeps the same serial id does not force a sync by itself, but it
            // is still stored in place of the old item.
            boolean modified = replacement.getSerialId() != currentItem.getSerialId();
            if (!requiresSync && modified) {
                requiresSync = true;
            }
            // A changed shortcut without a row id is dropped from the section.
            if (modified && (replacement instanceof ActivityShortcut) && !((ActivityShortcut) replacement).hasRowId()) {
                continue;
            }
            updatedItems.add(replacement);
        }

        if (requiresSync) {
            // Forced, so the diff runs even when the rebuilt list equals the current one.
            updateItems(updatedItems, true);
        }
    }

    public void setItemsAndNotify(List<? extends LauncherItem> oldItems, List<? extends LauncherItem> newItems,
                                  List<? extends LauncherItem> added, List<? extends LauncherItem> removed,
                                  boolean forceUpdate, boolean itemsChanged) {
        // Every incoming item is validated before any state changes.
        Iterator<? extends LauncherItem> iterator = newItems.iterator();
        while (iterator.hasNext()) {
            iterator.next().validate();
        }

        Comparator<LauncherItem> comparator = this.comparator;
        List<? extends LauncherItem> updatedItems = comparator != null
                ? CollectionUtils.sortedWith((Iterable<LauncherItem>) newItems, comparator)
                : newItems;
        this.items = updatedItems;
        this.pendingItems.set((List<LauncherItem>) newItems);

        // The updater receives the unsorted new list, not the sorted items.
        this.updater.onItemsUpdated(this, oldItems, newItems, (Collection) added, (Collection) removed, forceUpdate, itemsChanged);

        if (!added.isEmpty()) {
            List<? extends FeedSection2> childSectionsOrNull = this.children;
            if (childSectionsOrNull != null) {
                // Each child's removeItems calls its own setItemsAndNotify, so the removal passes
                // on to that child's children as well.
                for (FeedSection2 section : childSectionsOrNull) {
                    section.removeItems(added);
                }
            }
        }
    }

    public final void updateItems(List<? extends LauncherItem> newItems, boolean forceUpdate) {
        List<? extends LauncherItem> currentItems = this.items;
        // Without forceUpdate, an equal list causes no notification at all.
        if (forceUpdate || !InsetsComparator.equal(currentItems, newItems)) {
            // Removes duplicates and keeps the first occurrence, so [a, b, a] becomes [a, b].
            List uniqueNewItems = CollectionUtils.toList(CollectionUtils.toLinkedSet((Iterable<LauncherItem>) newItems));
            // With current [a, b] and new [b, c], added is [c] and removed is [a].
            List addedItems = CollectionUtils.minus((Iterable<LauncherItem>) uniqueNewItems, CollectionUtils.toSet((Iterable<LauncherItem>) currentItems));
            List removedItems = CollectionUtils.minus((Iterable<LauncherItem>) currentItems, CollectionUtils.toSet((Iterable<LauncherItem>) uniqueNewItems));
            // The last argument is true only when both lists compare equal, which in this branch
            // means forceUpdate was set.
            setItemsAndNotify(currentItems, uniqueNewItems, addedItems, removedItems, forceUpdate, InsetsComparator.equal(currentItems, newItems));
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedSection2)) {
            return false;
        }
        FeedSection2 otherSection = (FeedSection2) other;
        // Equality uses only type and subType, so sections with different items can be equal;
        // hashCode follows the same two fields.
        if (this.type != otherSection.type) {
            return false;
        }
        return this.subType == otherSection.subType;
    }

    @Override
    public final int hashCode() {
        // For example, type 2 with subType 1 gives 2 * 31 + 1 = 63.
        return (this.type * 31) + this.subType;
    }

    public final void addItem(LauncherItem item) {
        List<? extends LauncherItem> mutableCurrent = this.items;
        Iterable listOf = Collections.singletonList(item);
        ArrayList missingItems = new ArrayList<>();

        for (Object element : (Iterable) listOf) {
            // An item that is already present is skipped, so adding it again returns early without
            // notifying.
            if (!mutableCurrent.contains((LauncherItem) element)) {
                missingItems.add(element);
            }
        }

        List newItems = CollectionUtils.toList(CollectionUtils.toLinkedSet(missingItems));
        if (newItems.isEmpty()) {
            return;
        }
        // The new item goes before the existing ones, and the comparator then reorders them if one
        // is set; nothing is removed.
        setItemsAndNotify(mutableCurrent, CollectionUtils.concat((Iterable) newItems, (Collection) mutableCurrent), newItems, EmptyRects.EMPTY, false, false);
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public void addEntry(ActivityShortcut shortcut) {
        addItem(shortcut);
    }

    public final void removeItems(List<? extends LauncherItem> selectedItems) {
        List<? extends LauncherItem> current = this.items;
        // Both early returns skip the notification when there is nothing to remove.
        if (current.isEmpty()) {
            return;
        }
        ArrayList toRemove = new ArrayList<>();
        for (Iterator iterator = current.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            if (selectedItems.contains((LauncherItem) item)) {
                toRemove.add(item);
            }
        }
        if (toRemove.isEmpty()) {
            return;
        }
        ArrayList updated = new ArrayList<>();
        Iterator iterator = current.iterator();
        while (iterator.hasNext()) {
            LauncherItem item = (LauncherItem) iterator.next();
            // Keeps the current order of the items that remain.
            if (!toRemove.contains(item)) {
                updated.add(item);
            }
        }
        // The added list is empty, so child sections are not touched by a removal.
        setItemsAndNotify(current, updated, EmptyRects.EMPTY, toRemove, false, false);
    }

    public final boolean containsItem(LauncherItem item) {
        return CollectionUtils.contains((Iterable<LauncherItem>) this.items, item);
    }

    public static void replaceItems(FeedSection2 section, List<? extends LauncherItem> oldItems, ArrayList<? extends LauncherItem> newItems, List<? extends LauncherItem> added, List<? extends LauncherItem> removed) {
        // Both flags are false, so the updater sees a plain, unforced change.
        section.setItemsAndNotify(oldItems, newItems, added, removed, false, false);
    }

    public final List<LauncherItem> getPendingItems() {
        List<LauncherItem> pendingList = this.pendingItems.get();
        // A null pending list is returned as an empty list instead.
        return pendingList != null ? pendingList : EmptyRects.EMPTY;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("F(");
        sb.append("n=");

        String typeLabel;
        int i = this.type;
        int i2 = this.subType;
        // A nonzero subType picks the feed kind and puts the type in brackets; subType 2 with type
        // 5 gives "ContextualFeed(5)". Subtype 0 maps the type to a fixed name, and type 3 falls
        // back to "StaticFeed(3)".
        if (i2 != 0) {
            if (i2 == 1) {
                typeLabel = "PopupFeed(" + i + ")";
            } else if (i2 == 2) {
                typeLabel = "ContextualFeed(" + i + ")";
            } else if (i2 == 3) {
                typeLabel = "PopupWidgetFeed(" + i + ")";
            } else {
                typeLabel = "Feed(" + i2 + "|" + i + ")";
            }
        } else {
            switch (i) {
                case 1:
                    typeLabel = "Media";
                    break;
                case 2:
                    typeLabel = "Imported";
                    break;
                case 4:
                    typeLabel = "Favorites";
                    break;
                case 5:
                    typeLabel = "Home widget";
                    break;
                case 6:
                    typeLabel = "Most used";
                    break;
                case 7:
                    typeLabel = "Most used blacklist";
                    break;
                case 8:
                    typeLabel = "Leisure";
                    break;
                case 9:
                    typeLabel = "Blacklist";
                    break;
                case 10:
                    typeLabel = "Fab tap action";
                    break;
                case 11:
                    typeLabel = "Fab swipe action";
                    break;
                default:
                    typeLabel = "StaticFeed(" + i + ")";
                    break;
            }
        }

        sb.append(typeLabel);
        sb.append(", il=");
        sb.append(this.items);
        sb.append(')');
        return sb.toString();
    }
}
