package app.core;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ConcurrentHashMap;

/** Knows the container that the home screen shows now, where new items go. */
public class FeedRepository {
    /** The settings key under which a feed keeps its items' packed keys, in order (the feed's own packed key follows). */
    private static final String FEED_KEY = "dralalio.launcher.key.FEED_";
    /**
     * Null until setCurrentContainer is called; currentContainer returns it as it is.
     */
    private Object container;
    /** Where the feeds' items are kept, and the model that gives them back after a restart; none for a screen's own repository. */
    private final android.content.SharedPreferences store;
    /**
     * Lazy, so the item model is only fetched when a kept feed is read back.
     */
    private final kotlin.Lazy<? extends ItemRepository> model;

    public FeedRepository() {
        // No store and no model: feeds live only in memory, and the model is never touched because
        // nothing kept is read.
        this(null, null);
    }

    public FeedRepository(android.content.SharedPreferences store, kotlin.Lazy<? extends ItemRepository> model) {
        this.store = store;
        this.model = model;
    }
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
        // False means no empty feed is made just to look one up.
        FeedSection2 own = feed(item.getComponentKey(), false);
        if (own != null) return own;
        // Most-used is searched before placed, so an item in both is reported under most-used.
        for (FeedSection2 section : java.util.Arrays.asList(mostUsed, placed)) {
            for (LauncherItem listed : section) {
                // Matches by equals, not by identity.
                if (listed.equals(item)) return section;
            }
        }
        return null;
    }

    /** Where the item's picked widget goes: the home page's widget slot. */
    public SlotSection loadChildren(LauncherItem item) {
        // Every item maps to the one widget slot.
        return widgetSlot;
    }

    /** The item that a folder or category is being picked for. */
    public LauncherItem filing;

    /** Adds the item to the feed of the folder (or category) with the key, making the feed when there is none. */
    public void addToFeed(ItemKey key, LauncherItem item) {
        // With create set to true the feed exists afterwards, either read back from the settings
        // or new.
        FeedSection2 feed = feed(key, true);
        feed.addItem(item);
        // Without a store the change stays in memory only.
        if (store == null) return;
        StringBuilder kept = new StringBuilder();
        for (LauncherItem member : feed.items) {
            // Packed ids joined by commas in feed order, with no trailing comma: members 5 and 9
            // give "5,9".
            kept.append(kept.length() == 0 ? "" : ",").append(member.getComponentKey().packedId());
        }
        // apply writes in the background; the in-memory feed is already updated.
        store.edit().putString(FEED_KEY + key.packedId(), kept.toString()).apply();
    }

    /** The feed of the key: the one in memory, else the one kept in the settings; a new empty one only when [create]. */
    private FeedSection2 feed(ItemKey key, boolean create) {
        // Memory comes first, so the kept list is parsed only on the first read of a key.
        FeedSection2 feed = feeds.get(key);
        if (feed != null) return feed;
        String kept = store == null ? null : store.getString(FEED_KEY + key.packedId(), null);
        // Nothing is kept and create is false: the caller gets null and no feed is added.
        if (kept == null && !create) return null;
        java.util.List<LauncherItem> members = new java.util.ArrayList<>();
        // An empty kept string gives an empty feed instead of parsing a single empty id.
        for (String packed : kept == null || kept.isEmpty() ? new String[0] : kept.split(",")) {
            // A non-numeric entry throws NumberFormatException. Otherwise the low 24 bits give the
            // first key part and the rest the second, so 0x02000005 gives (5, 2).
            int id = Integer.parseInt(packed);
            // An item gone since (uninstalled, removed) is left out.
            DataHost member = model.getValue().findCachedItemForRef(new ItemKey(id & 0xFFFFFF, id >>> 24));
            if (member != null) members.add(member);
        }
        // putIfAbsent followed by get: if another thread added the key first, every caller gets
        // that feed and this one is dropped.
        feeds.putIfAbsent(key, new FeedSection2(this::notifyFeed, 6, 0, members, null));
        return feeds.get(key);
    }

    /** Tells the state listeners that a feed's items changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyFeed(FeedSection2 feed, java.util.List oldItems, java.util.List newItems, java.util.Collection added,
                            java.util.Collection removed, boolean forceUpdate, boolean itemsChanged) {
        // Copy-on-write set: a listener added or removed during the loop does not disturb this
        // pass.
        for (StateListener listener : stateListeners) {
            listener.onWidgetsUpdated(feed, oldItems, newItems, added, removed, forceUpdate, itemsChanged);
        }
    }

    public static final class Delegate {
        private Delegate() {
        }

        /** Remembers the item that a folder is being picked for. */
        public static void put(FeedRepository repository, LauncherItem item) {
            // Replaces any item that was being picked for before.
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
        // Wraps the widget as it is now; the Lazy does not follow later changes to the slot.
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
        // Reads only the in-memory map, so a feed kept in the settings but not loaded yet gives
        // null.
        return feeds.get(item.getComponentKey());
    }

    public void registerFeed(FeedSection section) {
        // This is a set, so registering the same section twice keeps one entry.
        sections.add(section);
    }

    public void unregisterFeed(FeedSection section) {
        sections.remove(section);
    }
}
