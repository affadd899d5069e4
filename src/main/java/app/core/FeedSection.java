/*
 * Abstract base for one feed section on a screen, built from a shared Payload of dependencies that
 * every constructor copies into final fields. attach registers the section with the feed
 * repository, creates its own child coroutine scope and listens to the dialog factory; cancel
 * cancels that scope and undoes the listener and the registration, so attach must come first.
 * refresh pushes the section's entries into the scroll manager, asks for a decoration update, then
 * hands the items to the screen manager. Sections are equal when their HomeMode state is the same
 * instance.
 */
package app.core;

import kotlin.Lazy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public abstract class FeedSection extends SectionBase implements DialogFactory.Listener {

    public final HomeMode state;
    public final FeedSection parent;
    public final Context context;
    public final ScreenDecorationsManager screenDecorationsManager;
    public final SharedPreferences sharedPreferences;
    public final DialogFactory dimensionsManager;
    public final CoroutineScope3 coroutineScope2;
    public final Lazy<PackageIdentifier> screenManagerLazy;
    public final Lazy<ScrollManager> scrollManagerLazy;
    public final NotificationHsiManager notificationHsiManager;
    public final FeedRepository feedRepository;
    /**
     * isEnabled returns this constant true unless a subclass overrides it; isLoaded does the same
     * with loaded.
     */
    public final boolean enabled = true;
    public boolean attached;
    public ChildScope coroutineScope;
    public List<SectionIndex.Section> displayedItems;
    /**
     * Holds the shared empty list until a subclass replaces it; the constructor relies on this
     * starting value.
     */
    public List<? extends BaseViewHolder> items = EmptyItemList.INSTANCE;

    public final boolean loaded = true;

    public FeedSection(
            final Payload payload,
            final HomeMode state,
            final int[] viewTypes,
            final int enabled
    ) {
        // Decodes bit flags: bit 4 drops the given view types for an empty array, and bit 16 uses
        // the screen manager's current state as parent, which forces the lazy screen manager at
        // construction. For example, 20 does both, 4 gives empty view types and no parent, and 0
        // keeps the view types with no parent; fixed is always false.
        this(payload, state, (enabled & 4) != 0 ? new int[0] : viewTypes, false, (enabled & 16) == 0 ? null : payload.screenManagerLazy.getValue().getState());
    }

    /** A top-level section (no parent) that is not fixed. */
    public FeedSection(Payload payload, HomeMode state, int[] viewTypes) {
        this(payload, state, viewTypes, false, null);
    }

    public FeedSection(Payload payload, HomeMode state, int[] viewTypes, boolean fixed, FeedSection parent) {
        super(viewTypes, fixed);
        this.feedRepository = payload.feedRepository;
        this.dimensionsManager = payload.dimensionsManager;
        this.context = payload.context;
        this.state = state;
        this.parent = parent;
        this.screenManagerLazy = payload.screenManagerLazy;
        this.scrollManagerLazy = payload.scrollManagerLazy;
        this.sharedPreferences = payload.sharedPreferences;
        this.screenDecorationsManager = payload.screenDecorationsManager;
        this.notificationHsiManager = payload.notificationHsiManager;
        this.coroutineScope2 = payload.coroutineScope;
        // Field initializers run after super and before this line, so items is still
        // EmptyItemList.INSTANCE and the cast succeeds; displayedItems starts as that same empty
        // list.
        this.displayedItems = (EmptyItemList) this.items;
    }

    /**
     * Declared final and empty, so no subclass can react to this dialog factory callback.
     */
    @Override
    public final void listener(final DialogFactory dimensionsManager) {
    }

    /**
     * Bundle of the nine dependencies handed to every section constructor, compared by value
     * across all fields.
     */
    public static final class Payload {

        public final Context context;
        public final SharedPreferences sharedPreferences;
        public final Lazy<PackageIdentifier> screenManagerLazy;
        public final Lazy<ScrollManager> scrollManagerLazy;
        public final ScreenDecorationsManager screenDecorationsManager;
        public final FeedRepository feedRepository;
        public final DialogFactory dimensionsManager;
        public final NotificationHsiManager notificationHsiManager;
        public final CoroutineScope3 coroutineScope;

        public Payload(
                final Context context,
                final SharedPreferences sharedPreferences,
                final Lazy<PackageIdentifier> screenManagerLazy,
                final Lazy<ScrollManager> scrollManagerLazy,
                final ScreenDecorationsManager screenDecorationsManager,
                final FeedRepository feedRepository,
                final DialogFactory dimensionsManager,
                final NotificationHsiManager notificationHsiManager,
                final CoroutineScope3 coroutineScope
        ) {
            this.context = context;
            this.sharedPreferences = sharedPreferences;
            this.screenManagerLazy = screenManagerLazy;
            this.scrollManagerLazy = scrollManagerLazy;
            this.screenDecorationsManager = screenDecorationsManager;
            this.feedRepository = feedRepository;
            this.dimensionsManager = dimensionsManager;
            this.notificationHsiManager = notificationHsiManager;
            this.coroutineScope = coroutineScope;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Payload)) return false;

            final Payload other = (Payload) o;
            if (!Objects.equals(this.context, other.context)) return false;
            if (!Objects.equals(this.sharedPreferences, other.sharedPreferences)) return false;
            if (!Objects.equals(this.screenManagerLazy, other.screenManagerLazy)) return false;
            if (!Objects.equals(this.scrollManagerLazy, other.scrollManagerLazy)) return false;
            if (!Objects.equals(this.screenDecorationsManager, other.screenDecorationsManager))
                return false;
            if (!Objects.equals(this.feedRepository, other.feedRepository)) return false;
            if (!Objects.equals(this.dimensionsManager, other.dimensionsManager)) return false;
            if (!Objects.equals(this.notificationHsiManager, other.notificationHsiManager))
                return false;
            return Objects.equals(this.coroutineScope, other.coroutineScope);
        }

        @Override
        public final int hashCode() {
            // Calls hashCode on each field directly, so all nine fields must be non-null here,
            // while equals accepts nulls through Objects.equals.
            int result = this.context.hashCode();
            result = 31 * result + this.sharedPreferences.hashCode();
            result = 31 * result + this.screenManagerLazy.hashCode();
            result = 31 * result + this.scrollManagerLazy.hashCode();
            result = 31 * result + this.screenDecorationsManager.hashCode();
            result = 31 * result + this.feedRepository.hashCode();
            result = 31 * result + this.dimensionsManager.hashCode();
            result = 31 * result + this.notificationHsiManager.hashCode();
            result = 31 * result + this.coroutineScope.hashCode();
            return result;
        }

        @Override
        public final String toString() {
            return "Payload(context=" + this.context + ", sharedPreferences=" + this.sharedPreferences + ", screenManagerLazy=" + this.screenManagerLazy + ", scrollManagerLazy=" + this.scrollManagerLazy + ", screenDecorationsManager=" + this.screenDecorationsManager + ", feedRepository=" + this.feedRepository + ", dimensionsManager=" + this.dimensionsManager + ", notificationHsiManager=" + this.notificationHsiManager + ", coroutineScope=" + this.coroutineScope + ')';
        }
    }

    public final PackageIdentifier getScreenManager() {
        // Lazy computes the screen manager on first access and returns the same value afterwards.
        return screenManagerLazy.getValue();
    }

    @Override
    public final void onStart() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void detach() {
        // Only clears the flag; the scope, the listener and the repository registration stay in
        // place until cancel runs.
        attached = false;
    }

    public boolean onFabScrolled(final FloatingActionButton fab, final float dy) {
        return false;
    }

    public void bindFab(final FloatingActionButton fab) {
        //no-op
    }

    public List<BaseViewHolder> getItems() {
        // Unchecked cast from the wildcard list; callers get the same list object, not a copy.
        return (List<BaseViewHolder>) items;
    }

    public HeaderItem getHeaderItem() {
        return null;
    }

    public boolean isRefreshing() {
        return false;
    }

    public boolean canRemove() {
        // A child section asks whether it can be removed from its parent; a top-level section asks
        // whether everything can be removed.
        return parent != null ? getScreenManager().canRemoveFrom(parent) : getScreenManager().canRemoveAll();
    }

    public void cancel() {
        // This is the scope created in attach, so cancel is meant to follow attach; the message
        // embeds toString, giving for example "Scope of Ls(st=X) cancelled".
        CoroutineScope3 scope = getCoroutineScope();
        CancellationException exception = new CancellationException("Scope of " + this + " cancelled");
        // The exception is built with a message only, so its cause is still unset and this single
        // initCause call is allowed.
        exception.initCause(null);
        ScopeUtils.cancel(scope, exception);
        // Undoes the listener and the registration that attach set up.
        dimensionsManager.removeListener(this);
        feedRepository.unregisterFeed(this);
    }

    public boolean isRangeVisible(final int start, final int end) {
        return false;
    }

    public void onScrollEnd() {
        //no-op
    }

    @Override
    public void onListChanged(
            final LauncherItemSource section,
            final List<? extends LauncherItem> oldItems,
            final List<? extends LauncherItem> newItems,
            final Collection<? extends LauncherItem> toAdd,
            final Collection<? extends LauncherItem> toRemove,
            final boolean sectionRemoved
    ) {
    }

    public void refresh() {
        // Entries are published to the scroll manager before the decorations and the screen
        // manager's item list are updated.
        updateItems();
        screenDecorationsManager.update(this);
        getScreenManager().setItems(getItems(), true);
    }

    public final void updateItems() {
        // Resets the scroll manager even when this section is not the active one; only the entry
        // publishing below depends on isActive.
        getScrollManager().reset();
        if (!isActive()) return;
        ScrollManager scrollManager = getScrollManager();
        MutableLiveData<List<SectionIndex.Section>> entries = scrollManager.entries;
        // Sections of this type show the scroll manager's own default entries once
        if (this instanceof DefaultSection) {
            // The flag makes a default section publish the default entries once; later calls skip
            // this until a non-default section clears the flag.
            if (!scrollManager.defaultShown) {
                // The equality check avoids setting the LiveData, and so notifying observers, when
                // the value is already the default list.
                if (!Objects.equals(entries.getValue(), scrollManager.defaultEntries)) {
                    entries.setValue(scrollManager.defaultEntries);
                }
                scrollManager.defaultShown = true;
            }
        } else {
            // Taking over as active section clears defaultShown, so the next default section
            // republishes the defaults instead of keeping this section's entries.
            scrollManager.activeSection = this;
            scrollManager.defaultShown = false;
            if (!Objects.equals(entries.getValue(), displayedItems)) {
                entries.setValue(displayedItems);
            }
        }
    }

    public final boolean isActive() {
        // Uses this class's equals, so a different instance with the same state also counts as
        // active.
        return Objects.equals(getScreenManager().getState(), this);
    }

    public Drawable getDividerDrawable() {
        return null;
    }

    @Override
    public final String toString() {
        // The string shows only the state, and cancel puts it into the cancellation message.
        return "Ls(st=" + state + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedSection)) return false;

        FeedSection s = (FeedSection) o;
        // Compares state by reference and ignores the subclass, so two section types sharing a
        // state are equal; hashCode hashes the same single field to stay consistent.
        return state == s.state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(state);
    }

    public void attach() {
        feedRepository.registerFeed(this);
        // The child scope is derived from the shared payload scope and stored in the field that
        // getScope and getCoroutineScope return.
        coroutineScope = ScopeFactory.create(coroutineScope2);
        dimensionsManager.addListener(this);
    }

    /** The scope made at attach, for the section's loads. */
    public final CoroutineScope3 getScope() {
        // Returns null before attach has run; getCoroutineScope returns the same field.
        return coroutineScope;
    }

    public final CoroutineScope3 getCoroutineScope() {
        return coroutineScope;
    }

    public final ScrollManager getScrollManager() {
        // Forces the lazy scroll manager on first call, and updateItems calls this repeatedly.
        return scrollManagerLazy.getValue();
    }

    public boolean isLoaded() {
        return loaded;
    }

}
