package app.core;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ConcurrentHashMap;

/** Knows the container that the home screen shows now, where new items go. */
public class FeedRepository {
    private Object container;
    /** The item lists (feeds) that belong to items, such as a folder's contents, by item key. */
    public final Map<ItemKey, FeedSection2> feeds = new ConcurrentHashMap<>();
    /** The home sections that are attached now. */
    public final Set<FeedSection> sections = new CopyOnWriteArraySet<>();

    /** The home pages told of item changes. */
    public final Set<HomeSectionCallbacks> listeners = new CopyOnWriteArraySet<>();
    /** The home page's widget slot, from the widget manager. */
    public SlotSection widgetSlot = new SlotSection();
    /** The most-used apps. */
    public FeedSection2 mostUsed = new FeedSection2(null, 0, 0, java.util.Collections.emptyList(), null);

    /** Told when the sections' items change. */
    public final Set<StateListener> stateListeners = new CopyOnWriteArraySet<>();

    public void addListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /** The shortcuts and folders placed on the home page. */
    public FeedSection2 placed = new FeedSection2(null, 0, 0, java.util.Collections.emptyList(), null);

    /** The section that lists the item: its own feed (a folder's), or the most-used apps or the placed shortcuts when they hold it; null otherwise. */
    public FeedSection2 getSection(LauncherItem item, boolean keepSubscribed) {
        FeedSection2 own = feeds.get(item.getComponentKey());
        if (own != null) return own;
        for (FeedSection2 section : java.util.Arrays.asList(mostUsed, placed)) {
            for (LauncherItem listed : section) {
                if (listed.equals(item)) return section;
            }
        }
        return null;
    }

    /** Where the item's picked widget goes: the home page's widget slot. */
    public SlotSection loadChildren(LauncherItem item) {
        return widgetSlot;
    }

    /** The item that a folder or category is being picked for. */
    public LauncherItem filing;

    /** Adds the item to the feed of the folder (or category) with the key, making the feed when there is none. */
    public void addToFeed(ItemKey key, LauncherItem item) {
        FeedSection2 feed = feeds.computeIfAbsent(key, k -> new FeedSection2(this::notifyFeed, 6, 0, java.util.Collections.emptyList(), null));
        feed.addItem(item);
    }

    /** Tells the state listeners that a feed's items changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyFeed(FeedSection2 feed, java.util.List oldItems, java.util.List newItems, java.util.Collection added,
                            java.util.Collection removed, boolean forceUpdate, boolean itemsChanged) {
        for (StateListener listener : stateListeners) {
            listener.onWidgetsUpdated(feed, oldItems, newItems, added, removed, forceUpdate, itemsChanged);
        }
    }

    public static final class Delegate {
        private Delegate() {
        }

        /** Remembers the item that a folder is being picked for. */
        public static void put(FeedRepository repository, LauncherItem item) {
            repository.filing = item;
        }
    }

    public void register(HomeSectionCallbacks listener) {
        listeners.add(listener);
    }

    public void detach(HomeSectionCallbacks listener) {
        listeners.remove(listener);
    }

    public SlotSection widgetSlot() {
        return widgetSlot;
    }

    /** The widget in the home page's slot now (null: none). */
    public kotlin.Lazy<WidgetTile> widgetCurrent() {
        return kotlin.LazyKt.lazyOf(widgetSlot.current());
    }

    public FeedSection2 mostUsed() {
        return mostUsed;
    }

    public Object currentContainer() {
        return container;
    }

    public void setCurrentContainer(Object container) {
        this.container = container;
    }

    /** The feed that belongs to the item, or null when it has none. */
    public FeedSection2 load(DataHost item, boolean create) {
        return feeds.get(item.getComponentKey());
    }

    public void registerFeed(FeedSection section) {
        sections.add(section);
    }

    public void unregisterFeed(FeedSection section) {
        sections.remove(section);
    }
}
