/*
 * Keeps the home page's list of view holders sorted and in step with its adapter. The list holds
 * an at-a-glance header, an optional media control card, an optional widget tile, launchable items
 * from the clock, apps and shortcut sections, and tutorial and promotion cards. Every targeted
 * edit finds its slot by binary search with ItemComparator, so `items` must stay ordered by that
 * comparator, and adapter notifications go out only while the page is attached. The constructor
 * builds the sections, reads preferences, registers with the change sources and builds the first
 * list, and cancel drops those registrations. Small changes are patched item by item, larger
 * batches rebuild the list, and FAB taps and flings are routed to the configured actions.
 */
package app.core

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.notification.MediaTrackerContract as MediaSessionTracker
import dralalio.launcher.notification.MediaSessionMonitor
import dralalio.launcher.notification.NotificationQueue as NotificationInfo
import dralalio.launcher.notification.NotificationListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Several listener interfaces are implemented by this one object, so repository section changes,
 * agenda updates, preference edits, tutorial queue changes, media sessions, permission loading and
 * FAB gestures all end up editing the same sorted items list.
 */
class AtAGlanceFragment(
    @JvmField val adapter: HomeAdapter,
    activityScopes: ActivityScopes,
    @JvmField val permissionChecker: PermissionChecker,
    @JvmField val theme: ActionHandler,
    @JvmField val navigator: AppLifecycle,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val pendingItemsHost: TutorialQueue,
    @JvmField val screenNavigator: ScreenNavigator,
    @JvmField val hostProvider: AgendaState,
    @JvmField val changeObserver: ConnectionPool,
    @JvmField val tutorials: TutorialStore,
    @JvmField val screenConfig: ScreenConfig,
    @JvmField val widgetBinder: WidgetBinder,
    @JvmField val mediaConfig: MediaConfig,
    @JvmField val layoutConfig: LayoutConfig,
    params: HomeSection.Params,
    @JvmField val mediaTracker: MediaSessionTracker,
    appsDeps: EventHandler,
    shortcutDeps: ShortcutSectionDeps,
    clockDeps: AppModel,
    @JvmField val promotions: Navigator,
) : BaseFragment(params, intArrayOf(4, 6, 9, 1, 7, 10, 11)), ConnectionPool.Listener, HomeSectionCallbacks,
    AgendaState.Listener, SharedPreferences.OnSharedPreferenceChangeListener, TutorialStore.Provider,
    PageCallbacks, MediaSessionTracker.Listener, MediaControlHolder.Listener, PermissionChecker.Listener,
    FabController.Host, TutorialQueue.Listener {

    /**
     * Mirrors HIDE_DESKTOP_LABELS. It is applied to each launchable item when rebuildList or
     * updateItemsList creates it, and to every item when loadHideLabels(true) runs.
     */
    @JvmField var hideLabels: Boolean = false

    /**
     * Stored only for FabController, through setFabIcon and getFabIcon.
     */
    @JvmField var fabIcon: Drawable? = null

    /**
     * The header entry currently in items. refreshState swaps it, and refreshPackageItems finds
     * its row by equality with this value.
     */
    @JvmField var lastState: AtAGlanceHsi? = null

    @JvmField var widgetListener: FabListener? = null

    /**
     * Media card currently in the list, or null. Its session callback and artwork observer must be
     * unregistered before it is dropped, which setWidgetHolder and cancel both do.
     */
    @JvmField var widgetHolder: MediaControlHolder? = null

    /**
     * Widget tile shown on the page. While it exists, updateMediaSession builds no media card for
     * the same package, and replaceWidget drops one that is already shown.
     */
    @JvmField var pendingWidget: PendingWidget? = null

    @JvmField val fabController: FabController

    @JvmField val shortcuts: ShortcutSection

    @JvmField val clockWidget: ClockWidget

    /**
     * Cleared and persisted to SHOW_MOST_USED_TUTORIAL when the user dismisses the most-used
     * tutorial card.
     */
    @JvmField var showMostUsedTutorial: Boolean

    /**
     * Order matters. rebuildList keeps the earliest section's item for a key, and updateItemsList
     * uses the first section whose create returns non-null.
     */
    @JvmField val sections: List<SectionBase>

    @JvmField var showClock: Boolean

    @JvmField var showCalendar: Boolean

    @JvmField val comparator: ItemComparator

    @JvmField val persistent: Boolean

    @JvmField var showMediaPlayer: Boolean

    /**
     * Fields are assigned before loadHideLabels and rebuildList(true) run, because both read
     * hideLabels, sections and the show flags. attach() runs only after the first list exists.
     */
    init {
        fabController = FabController(this, this, activityScopes.scope, activityScopes.dialogManager,
            activityScopes.iconLoader, activityScopes.gestures, activityScopes.appLauncher, activityScopes.search,
            activityScopes.context, activityScopes.prefs, activityScopes.shortcuts, activityScopes.repository,
            activityScopes.permissionChecker, activityScopes.haptics, activityScopes.iconShapes,
            activityScopes.themes, activityScopes.backupStore)
        val appsSection = AppsSection(this, appsDeps.repository, appsDeps.scope)
        shortcuts = ShortcutSection(this, shortcutDeps.scope, shortcutDeps.prefs, shortcutDeps.repository)
        val host = host()
        clockWidget = ClockWidget(this, clockDeps.repository, clockDeps.scope, clockDeps.context,
            clockDeps.dialogManager, clockDeps.permissionChecker, clockDeps.haptics, clockDeps.calendar,
            clockDeps.navigator, host, clockDeps.tutorials, clockDeps.alarms, clockDeps.weather, clockDeps.events)
        showMostUsedTutorial = prefs.getBoolean("dralalio.launcher.key.SHOW_MOST_USED_TUTORIAL", true)
        sections = listOf(clockWidget, appsSection, shortcuts)
        showClock = prefs.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true)
        showCalendar = prefs.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true)
        comparator = ItemComparator()
        persistent = true
        showMediaPlayer = prefs.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true)

        // Passing false only loads the flag, since there are no items yet to update.
        loadHideLabels(false)
        hostProvider.listeners.add(this)
        repository.register(this)
        // The initial build fills items without submitting them to the host. It also takes the
        // header state and the current widget slot from the repository.
        rebuildList(true)
        mediaTracker.addListener(this)
        changeObserver.addListener(this)
        prefs.registerOnSharedPreferenceChangeListener(this)

        pendingItemsHost.listeners.add(this)
        permissionChecker.register(this, false)

        tutorials.observe(this)
        // Later promotion changes arrive here, and promotions that already exist are replayed by
        // rebuildList.
        promotions.listener = java.util.function.BiConsumer { type, card -> showPromotion(type, card) }

        attach()

        clockWidget.onResume()
    }

    /**
     * Reverses the listener registrations made by the constructor, so the page stops receiving
     * repository, preference, agenda, tutorial, media, queue and permission callbacks.
     */
    override fun cancel() {
        super.cancel()
        repository.detach(this)
        changeObserver.removeListener(this)
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        hostProvider.listeners.remove(this)
        tutorials.observe(null)
        mediaTracker.removeListener(this)
        pendingItemsHost.listeners.remove(this)
        permissionChecker.unregister(this)
        // The media card's session callback and art-size observer go with the page.
        widgetHolder?.let { old ->
            old.controller.unregisterCallback(old.callback)
            old.mediaData.liveData().removeObserver(old)
        }
    }

    /**
     * Builds a fresh header state and puts it into items. When its mode differs, the previous
     * entry is first removed with value 2. Otherwise applyChange(next, 1) replaces the entry the
     * binary search finds, or inserts next if none is found.
     */
    fun refreshState() {
        val last = lastState
        val next = buildState()
        if (last != null && next.mode != last.mode) {
            applyChange(last, 2)
        }
        applyChange(next, 1)
        lastState = next
    }

    /**
     * Only subType 0 sections are handled. Type 5 carries the widget tile and type 10 only
     * triggers a FAB refresh.
     */
    override fun onItemReplaced(sectionRef: FeedSection2, from: SectionItem?, to: SectionItem?) {
        if (sectionRef.subType != 0) {
            return
        }
        when (sectionRef.type) {
            5 -> {
                // Throws IllegalArgumentException unless both tiles are WidgetTile or null.
                require(to is WidgetTile? && from is WidgetTile?)
                val newWidget = to as WidgetTile?
                replaceWidget(newWidget)
                val oldWidget = from as WidgetTile?
                if (newWidget?.config != oldWidget?.config) {
                    if (to != null) {
                        AnalyticsTracker.track(analytics, "widget_add")
                    }
                    host().refreshLayout()
                }
            }
            10 -> {
                fabController.refresh()
            }
        }
    }

    override fun refreshWidget() {
        refreshState()
        // Re-reads the repository's current widget after the header has been rebuilt.
        replaceWidget(repository.widgetSlot().current() as WidgetTile?)
    }

    /**
     * Always consumes the request and leaves the scrolling to the activity's navigator.
     */
    override fun handleScrollToTop(): Boolean {
        activity().navigator.commands().post(Action.SCROLL_TO_TOP)
        return true
    }

    /**
     * A null widget removes the shown tile. A non-null widget adds the tile, or replaces it at its
     * sorted slot.
     */
    fun replaceWidget(widget: WidgetTile?) {
        DebugLogs.logger.log("replace widget ${pendingWidget?.widget} with $widget")
        val layout = this.layout
        if (widget == null) {
            // Nothing is shown, so there is nothing to remove.
            val current = pendingWidget ?: return
            applyChange(current, 2)
            pendingWidget = null
            // With no widget left, the clock-swap preference is turned off.
            if (layout.isClockSwapped()) {
                PrefsUtils.putBoolean(prefs, "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)
            }
            // A media card for this package was held back while the widget was shown (see
            // updateMediaSession), so the current session is offered again now that the widget is
            // gone.
            val session = NotificationListener.instance()?.currentMedia()?.session
            if (session != null &&
                session.controller.packageName == current.widget.provider.packageName) {
                updateMediaSession(session)
            }
        } else {
            // The height comes from the glance area only when the clock is swapped. For example,
            // swapped with glanceHeight 180 gives PendingWidget(widget, 180), and unswapped gives
            // 0.
            val item = PendingWidget(
                widget,
                if (layout.isClockSwapped())
                    layout.glanceHeight()
                else
                    0)
            val holder = this.widgetHolder
            applyChange(item, 1)
            pendingWidget = item
            // A widget and a media card from the same package are not shown together, so the card
            // goes.
            if (holder != null &&
                item.widget.provider.packageName == holder.controller.packageName) {
                setWidgetHolder(null)
            }
        }
    }

    /**
     * Builds the full list from scratch: launchable items section by section, then header, media
     * card and widget, then tutorial and promotion cards.
     */
    fun rebuildList(initial: Boolean) {
        val dataList = ArrayList<BaseViewHolder>()
        for (section in sections) {
            // Only items from earlier sections are checked, because limit is taken before this
            // section adds anything. If the clock section yields A and the apps section yields A
            // and B, the list gets the clock's A plus B. Duplicates inside one section are not
            // compared.
            val limit = dataList.size
            for (app in section.items()) {
                var index = 0
                while (index < limit) {
                    val next = dataList[index]
                    if (next is LaunchableItem && next.key == app) {
                        break
                    }
                    index++
                }
                if (index == limit) {
                    // create may return null, and then no item is added for that key.
                    val created = section.create(app)
                    if (created != null) {
                        val item = itemDecorator.decorate(created)
                        if (hideLabels) {
                            item.setHidden(true)
                        }
                        dataList.add(item)
                    }
                }
            }
        }

        // Only the first build derives the header and widget from the repository. Later rebuilds
        // reuse lastState and pendingWidget.
        if (initial) {
            lastState = buildState()
            val tile = repository.widgetSlot().current() as WidgetTile?
            if (tile != null) {
                val layout = this.layout
                pendingWidget = PendingWidget(tile, if (layout.isClockSwapped()) layout.glanceHeight() else 0)
            }
        }

        // Header, media card and widget are added after the launchable items, each through
        // ListUtils.addItem with the comparator.
        lastState?.let { state ->
            ListUtils.addItem(dataList, state, comparator)
        }
        widgetHolder?.let { holder ->
            ListUtils.addItem(dataList, holder, comparator)
        }
        pendingWidget?.let { widget ->
            ListUtils.addItem(dataList, widget, comparator)
        }

        items = ArrayList(dataList)

        // Later rebuilds push the whole list to the host, but only while the page is attached.
        if (!initial && isAttached()) {
            host().submitItems(items, false)
        }

        if (showMostUsedTutorial) {
            tutorials.show(TutorialType.MOST_USED_EXPLANATION, this)
        }

        // Each pending tutorial goes through onItemClick, which builds its card and inserts it
        // with applyChange.
        for (pending in tutorials.pending()) {
            onItemClick(pending)
        }
        for ((type, card) in promotions.promotions) {
            showPromotion(type, card)
        }
    }

    /**
     * Shows, swaps or removes the media card, and keeps the header and the FAB listener consistent
     * with it.
     */
    fun setWidgetHolder(holder: MediaControlHolder?) {
        // Passing the card that is already shown does nothing, including null when no card is
        // shown.
        if (widgetHolder == holder) {
            return
        }

        widgetHolder?.let { old ->
            old.controller.unregisterCallback(old.callback)
            old.mediaData.liveData().removeObserver(old)
        }

        // A new card is inserted, or replaces the old one at the same sorted slot. null removes
        // the old card.
        if (holder != null) {
            applyChange(holder, 1)
        } else {
            applyChange(widgetHolder, 2)
        }

        // The header is rebuilt only when a card appears or disappears. buildState only checks
        // whether widgetHolder is null, so swapping one card for another leaves the height
        // unchanged.
        val replaced = widgetHolder != null && holder != null
        widgetHolder = holder
        if (!replaced) {
            refreshState()
        }

        widgetListener?.onChanged(widgetHolder != null)
    }

    /**
     * Reacts to added or removed items and does nothing when both sets are empty.
     */
    override fun updateItems(
        packages: Set<SectionItem>,
        added: Set<SectionItem>,
        removed: Set<SectionItem>
    ) {
        val e = removed.isNotEmpty()
        val i = added.isNotEmpty()
        if (e || i) {
            sections.forEach { section ->
                section.update(packages, added, removed)
            }

            // More than eight changes in total rebuild the list. For example, 6 removed plus 3
            // added is 9, which rebuilds, while 3 plus 2 is patched.
            if (added.size + removed.size > 8) {
                DebugLogs.logger.log("updateHome")
                rebuildList(false)
            } else {
                if (e) {
                    // Removed items are reprocessed together with the current most-used items,
                    // whose entries may now come from another section. A LinkedHashSet keeps order
                    // and drops repeats. If the set reaches eight, updateItemsList rebuilds
                    // anyway.
                    val data = LinkedHashSet<SectionItem>()
                    data.addAll(removed)
                    data.addAll(repository.mostUsed().items)
                    updateItemsList(data)
                }
                if (i) {
                    updateItemsList(added)
                }
            }
        }
    }

    override fun onItemRemoved(sec: FeedSection2, isS: Boolean) {
        // When isS is true the section's items are left untouched.
        if (!isS) {
            updateItemsList(sec.items)
        }
    }

    /**
     * Turns a pending tutorial into a card built by its provider, inserts it, then offers the
     * most-used tutorial again.
     */
    override fun onItemClick(it: PendingTutorial) {
        val next = TutorialCard.Params(context, it, widgetBinder)
        val create = it.provider.createTutorialCard(it.type, next)
        applyChange(create, 1)
        if (showMostUsedTutorial) {
            tutorials.show(TutorialType.MOST_USED_EXPLANATION, this)
        }
    }

    /** Shows an integration's promotion card below the tutorial cards, or takes it away (null). */
    fun showPromotion(type: PromotionType, card: Widget?) {
        if (card != null) {
            applyChange(PromotionCard(type, card), 1)
        } else {
            // Removal scans for the card of that type and removes it through applyChange. If none
            // is shown, nothing happens.
            items.firstOrNull { it is PromotionCard && it.type == type }?.let { applyChange(it, 2) }
        }
    }

    /**
     * Builds the header's state from the layout, the show flags, the style colors and whether a
     * media card is shown.
     */
    fun buildState(): AtAGlanceHsi {
        val layout = this.layout
        // A swapped clock hides the clock in the header, whatever SHOW_CLOCK says.
        val clockVisible = showClock && !layout.isClockSwapped()
        val calendarVisible = showCalendar
        val swapped = layout.isClockSwapped()
        var heightDp: Int
        // When swapped the header wraps its content. Otherwise it takes the glance height, shrunk
        // to leave room for a media card.
        if (layout.isClockSwapped()) {
            heightDp = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            heightDp = layout.glanceHeight()
            if (widgetHolder != null) {
                val minHeight = layout.minHeight()
                if (heightDp > minHeight) {
                    val context = this.context
                    val dimen = DimenUtils.getDimen(context,
                        if (context.resources.getBoolean(R.bool.show_large_media_widget))
                            R.dimen.media_artwork_size_large_layout
                        else
                            R.dimen.min_touch_target_size)
                    // Room for the card is twice the padding plus the artwork size, and the result
                    // is floored at minHeight. For example, with glance 400, min 200, padding 16
                    // and artwork 96: 400 - 128 = 272, which is kept. With glance 250 the result
                    // is 122, so it becomes 200.
                    val size = heightDp - (DimenUtils.getDimen(context,
                        R.dimen.home_media_player_padding) * 2 + dimen)
                    heightDp = if (size >= minHeight) size else minHeight
                }
            }
        }

        val host = host()
        val style = layoutConfig
        return AtAGlanceHsi(
            clockVisible,
            calendarVisible,
            swapped,
            heightDp,
            host,
            style.primaryTextColor,
            style.secondaryTextColor,
            style.iconColor,
            style.shadowColor,
            style.backgroundColor,
            style.textScale)
    }

    /**
     * Inserts, replaces or removes one entry in the sorted items list. value 1 means add or
     * replace and 2 means remove. items must already be ordered by comparator for the binary
     * search to work.
     */
    fun applyChange(
        obj: BaseViewHolder?,
        value: Int
    ) {
        // obj must be a SortableItem, so null throws IllegalArgumentException.
        require(obj is SortableItem)

        val attached = isAttached()
        val objectIndex = Collections.binarySearch(items, obj, comparator)
        val adapter = this.adapter
        // A miss inserts obj at the insertion point. For example, a search result of -3 inserts at
        // index 2.
        if (objectIndex < 0) {
            val insertIndex = -(objectIndex + 1)
            items.add(insertIndex, obj)
            if (attached) {
                adapter.notifyItemRangeInserted(insertIndex, 1)
            }
        } else {
            when (value) {
                // Value 0 is rejected by throwing NullPointerException.
                0 -> throw NullPointerException()
                1 -> {
                    val oldItem = items[objectIndex]
                    items[objectIndex] = obj
                    // The adapter is told only when the row's type changed or isSameItem says it
                    // is a different item.
                    if (attached && (oldItem.type != obj.type || !oldItem.isSameItem(obj))) {
                        adapter.notifyItemChanged(objectIndex)
                    }
                }
                2 -> {
                    items.removeAt(objectIndex)
                    if (attached) {
                        adapter.notifyItemRangeRemoved(objectIndex, 1)
                    }
                }
            }
        }
    }

    /**
     * Handles a fling on the FAB, where f is the start velocity. The gesture is always consumed.
     */
    override fun onFabMove(button: FloatingActionButton, f: Float): Boolean {
        val fabController = this.fabController
        val fabPendingAction = fabController.actions.swipeAction().current()
        val actionEntry = fabPendingAction as? ActionEntry
        val actionId = actionEntry?.actionId
        val permissionChecker = fabController.permissionChecker
        // Action id 90 with permission granted takes the animation path when canAnimate allows it.
        if (actionId != null &&
            actionId == 90 &&
            permissionChecker.isGranted()) {
            if (FabController.canAnimate(fabController.backupStore)) {
                val icon = fabController.iconState.icon.value
                val direction = fabController.gestures.lastDirection()
                if (icon != null) {
                    val job = fabController.job
                    // Only start a new animation when none is still running.
                    if (!(job != null && !job.isCompleted)) {
                        fabController.job = button.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            fabController.start(button, icon, direction, f)
                        }
                        return true
                    }
                }
                // The gesture is consumed even when no icon is loaded or an animation is still
                // running.
                return true
            }
        }
        // Without permission, every action except id 4 opens FabActionDialog instead of running.
        if (!permissionChecker.isGranted() && actionId != 4) {
            DialogManager.show(fabController.dialogs, FabActionDialog(fabController))
        } else {
            // The button is raised by its own height only around launch, so the action is launched
            // from the raised position. It then springs back to rest from velocity f.
            val offset = button.height.toFloat()
            button.y -= offset
            if (fabPendingAction != null) {
                fabPendingAction.launch(theme, button)
            }
            button.y += offset
            SpringAnimation(button, DynamicAnimation.TRANSLATION_Y).also { animation ->
                animation.setSpring(fabController.spring.value)
                animation.setStartVelocity(f)
            }.animateToFinalPosition(0.0f)
        }
        return true
    }

    /**
     * Patches the list for the given keys. Eight or more keys trigger a rebuild instead, and an
     * empty collection does nothing.
     */
    fun updateItemsList(packages1: Collection<SectionItem>) {
        DebugLogs.logger.log("updateHome with ${packages1.size} items")
        if (packages1.size >= 8) {
            rebuildList(false)
        } else if (packages1.isNotEmpty()) {
            for (app in packages1) {
                val attached = isAttached()

                var created: LaunchableItem? = null
                // The first section whose create returns an item wins, matching how rebuildList
                // keeps the earliest section.
                for (section in sections) {
                    val item = section.create(app) ?: continue
                    created = itemDecorator.decorate(item)
                    if (hideLabels) {
                        created.setHidden(true)
                    }
                    break
                }

                // Linear scan by key. If nothing matches, indexNewItem ends at items.size and
                // existing stays null.
                var existing: LaunchableItem? = null
                var indexNewItem = 0
                for (item in items) {
                    if (item is LaunchableItem && item.key == app) {
                        existing = item
                        break
                    }
                    indexNewItem++
                }

                val adapter = this.adapter
                // No section produces the key any more, so its old row is removed.
                if (created == null) {
                    if (existing != null) {
                        items.removeAt(indexNewItem)
                        if (attached) {
                            adapter.notifyItemRangeRemoved(indexNewItem, 1)
                        }
                    }
                } else {
                    // The search still sees the old entry. res is the slot that created would take
                    // among the current items.
                    var res = Collections.binarySearch(items, created, comparator)
                    if (res < 0) {
                        res = -(res + 1)
                    }
                    if (existing == null) {
                        items.add(res, created)
                        if (attached) {
                            adapter.notifyItemRangeInserted(res, 1)
                        }
                        continue
                    }
                    // Same slot, so the item is replaced in place.
                    if (indexNewItem == res) {
                        items[indexNewItem] = created
                        if (attached) {
                            adapter.notifyItemChanged(indexNewItem)
                        }
                        continue
                    }
                    // Removing the old entry shifts every later index down by one. If existing
                    // sorts before created, the target is one less. For example, with the old item
                    // at 2 and the slot at 5, the item lands at 4.
                    val cmp = comparator.compareItems(existing, created)
                    items.removeAt(indexNewItem)
                    if (cmp < 0) {
                        res--
                    }
                    items.add(res, created)
                    if (attached) {
                        val hostAdapter = host().adapter
                        hostAdapter.notifyItemChanged(indexNewItem)
                        hostAdapter.notifyItemMoved(indexNewItem, res)
                    }
                }
            }
            if (showMostUsedTutorial) {
                tutorials.show(TutorialType.MOST_USED_EXPLANATION, this)
            }
        }
    }

    /**
     * Keeps the media card in line with the current session. It returns early for a disabled
     * player, a lost session, or an update to the same session.
     */
    fun updateMediaSession(uf: MediaSessionMonitor.MediaData?) {
        val holder = widgetHolder
        if (!showMediaPlayer) {
            setWidgetHolder(null)
            return
        }
        if (holder != null) {
            if (uf == null) {
                setWidgetHolder(null)
                return
            }
            // Same session: the notification is updated in place. When no artwork exists yet, the
            // pending artwork job is cancelled and the large-icon state is re-evaluated, notifying
            // the listener if the card needs redrawing.
            if (holder.sessionId == uf.sessionId) {
                val mediaNotification = uf.mediaNotification
                holder.notification = mediaNotification
                if (holder.artwork == null) {
                    holder.artworkJob?.cancel(null)
                    val z: Boolean = DeviceInfo.supportsLargeIcon &&
                        mediaNotification.notification.getLargeIcon() != null
                    holder.hasLargeIcon = z
                    val listener = holder.listener
                    if (z) {
                        listener.onStateChanged(holder, false)
                    } else if (holder.placeholder != null) {
                        holder.placeholder = null
                        listener.onStateChanged(holder, false)
                    }
                }
                return
            }
        }
        // A new or different session builds a fresh card unless the shown widget belongs to the
        // same package. In that case next stays null and any card is removed.
        var next: MediaControlHolder? = null
        if (uf != null) {
            val widget = pendingWidget
            if (widget == null || widget.widget.provider.packageName != uf.controller.packageName) {
                val host = host()
                val config = mediaConfig
                next = MediaControlHolder(
                    uf,
                    this,
                    host,
                    config.primaryTextColor,
                    config.secondaryTextColor,
                    config.iconColor,
                    config.backgroundColor,
                    config.cornerRadius)
            }
        }
        setWidgetHolder(next)
    }

    /**
     * Setup comes first: before the FAB is set up a tap starts onboarding. After that it runs the
     * click action, or shows the help dialog when none is set.
     */
    override fun onFabClick(button: FloatingActionButton) {
        val fabController = this.fabController
        val action = fabController.actions.clickAction().current()
        if (!fabController.isSetUp) {
            fabController.onboarding.start()
        } else if (action != null) {
            action.launch(theme, button)
        } else {
            DialogManager.show(fabController.dialogs, FabHelpDialog)
        }
    }

    /**
     * Re-decorates launchable items whose component or user is listed. Positions do not change, so
     * each one is a single change notification.
     */
    fun refreshAppItems(components: List<ComponentKey>, users: List<UserKey>) {
        val attached = isAttached()
        val size = items.size
        for (i in 0 until size) {
            val item = items[i]
            if (item is LaunchableItem) {
                val app = item.app()
                if (components.contains(app.componentKey) || users.contains(app.user)) {
                    items[i] = itemDecorator.decorate(item)
                    if (attached) {
                        host().adapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onOpenScreen() {
        val request = ScreenRequest(screenConfig.screen)
        screenNavigator.open(request, true)
    }

    // Updates the at-a-glance item in place.
    fun refreshPackageItems() {
        // Looks the header up by equality with lastState. If it is missing, the problem is
        // reported to CrashReporter and nothing is notified.
        val size = items.size
        for (i in 0 until size) {
            if (items[i] == lastState) {
                host().adapter.notifyItemChanged(i)
                return
            }
        }
        CrashReporter.report(RuntimeException("AtAGlanceHsi not found, hsiList size: " + items.size))
    }

    /**
     * Reads HIDE_DESKTOP_LABELS. With apply true it sets the flag on every item, not only
     * launchable ones, and redraws the host adapter's whole range.
     */
    fun loadHideLabels(apply: Boolean) {
        hideLabels = prefs.getBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", false)
        if (apply) {
            for (item in items) {
                item.setHidden(hideLabels)
            }
            if (isAttached()) {
                val hostAdapter = host().adapter
                hostAdapter.notifyItemRangeChanged(0, hostAdapter.items.size)
            }
        }
    }

    /**
     * Only the most-used tutorial is supported. It shows while the flag is on, the most-used list
     * has items and some row has view type 13. Every item is cast to SortableItem here.
     */
    override fun shouldShowTutorial(type: TutorialType): Boolean {
        require(type == TutorialType.MOST_USED_EXPLANATION)
        return showMostUsedTutorial &&
            repository.mostUsed().items.isNotEmpty() &&
            items.any { (it as SortableItem).viewType() == 13 }
    }

    override fun onResume() {
        super.onResume()
        // Every resume scrolls the page to the top before the sections resume.
        activity().navigator.commands().post(Action.SCROLL_TO_TOP)
        sections.forEach { it.onResume() }
    }

    override fun onWidgetRemoved(ua: PendingTutorial) {
        // Removes the first tutorial card of that type, if one is shown.
        val first = items.firstOrNull { it is TutorialCard && it.tutorialType == ua.type } ?: return
        applyChange(first, 2)
        if (showMostUsedTutorial) {
            tutorials.show(TutorialType.MOST_USED_EXPLANATION, this)
        }
    }

    /**
     * A null key, as sent when preferences are cleared, matches no branch.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.GOOGLE_BUTTON" -> {
                fabController.refresh()
            }
            "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET" -> {
                // The scroll is posted after a 100 ms delay on the page scope.
                scope().launch {
                    delay(100L)
                    navigator.commands().post(Action.SMOOTH_SCROLL_TO_TOP)
                }
            }
            "dralalio.launcher.key.FAB_ICON_TYPE" -> {
                fabController.refresh()
            }
            "dralalio.launcher.key.SHOW_CALENDAR",
            "dralalio.launcher.key.SHOW_CLOCK" -> {
                // Either key re-reads both flags, since the header shows both.
                showClock = prefs.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true)
                showCalendar = prefs.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true)
                refreshState()
            }
            "dralalio.launcher.key.FAB_CUSTOM_CHARACTERS" -> {
                fabController.refresh()
            }
            "dralalio.launcher.key.SHOW_MEDIA_PLAYER" -> {
                // Re-runs the media check with the current session, so turning the player on shows
                // a card at once and turning it off removes it.
                showMediaPlayer = preferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true)
                val session = NotificationListener.instance()?.currentMedia()?.session
                updateMediaSession(session)
            }
        }
    }

    /**
     * The initial callback is ignored. Later updates require subType 0 and throw otherwise, unlike
     * onItemReplaced, which just returns.
     */
    override fun onSectionUpdated(
        section: FeedSection2,
        previous: List<SectionItem>,
        current: List<SectionItem>,
        removed: Collection<SectionItem>,
        added: Collection<SectionItem>,
        initial: Boolean
    ) {
        if (initial) {
            return
        }
        require(section.subType == 0)
        for (item in sections) {
            item.onSectionChanged(section)
        }
        val repository = this.repository
        val mostUsed = repository.mostUsed().items
        // Counts most-used, current and added items. For example, 3 + 2 + 1 = 6 is patched through
        // a combined set, while a total of 8 or more rebuilds.
        if (mostUsed.size + (current.size + added.size) >= 8) {
            DebugLogs.logger.log("updateHome")
            rebuildList(false)
        } else {
            val set = LinkedHashSet<SectionItem>()
            set.addAll(current)
            set.addAll(added)
            set.addAll(removed)
            // Sections of type 6 are updated without adding the most-used items to the set.
            if (section.type != 6) {
                set.addAll(repository.mostUsed().items)
            }
            updateItemsList(set)
        }
    }

    override fun onTimeChanged(time: Long) {
        // Only the page currently shown refreshes its header.
        if (host().currentSection() == this) {
            refreshPackageItems()
        }
    }

    /**
     * Cards not found in items are ignored. Becoming visible sends a partial change with payload
     * 2, and anything else redraws the whole row.
     */
    override fun onStateChanged(holder: MediaControlHolder, visible: Boolean) {
        val res = Collections.binarySearch(items, holder, comparator)
        if (res < 0) {
            return
        }
        val adapter = this.adapter
        if (visible) {
            adapter.notifyItemRangeChanged(res, 1, 2)
        } else {
            adapter.notifyItemChanged(res)
        }
    }

    /**
     * Dismissing the card clears showMostUsedTutorial and persists it, so later show calls stop
     * offering it.
     */
    override fun createTutorialCard(type: TutorialType, params: TutorialCard.Params): TutorialCard {
        require(type == TutorialType.MOST_USED_EXPLANATION)
        return params.binder.createCard(params, R.string.tutorial_recently_used,
            iconRes = R.drawable.ic_clock_24dp) { _, _ ->
            showMostUsedTutorial = false
            PrefsUtils.putBoolean(prefs, "dralalio.launcher.key.SHOW_MOST_USED_TUTORIAL", false)
        }
    }

    override fun onLoaded(state: PermissionState) {
        fabController.refresh()
    }

    override fun onMediaSessionChanged(session: MediaSessionMonitor.MediaData?) {
        updateMediaSession(session)
    }

    override fun onOpen(): Boolean {
        return false
    }

    override fun handleSearch(source: SearchSource, query: CharSequence): Boolean {
        return false
    }

    override fun onWidgetsUpdated() {
        refreshPackageItems()
    }

    override fun isPersistent(): Boolean {
        return persistent
    }

    override fun setFabIcon(drawable: Drawable?) {
        fabIcon = drawable
    }

    override fun getFabIcon(): Drawable? {
        return fabIcon
    }

    override fun onQueueChanged(ignored: ComponentKey, info: NotificationInfo, l: Boolean) {
    }

    override fun isWidgetsUpdated(): Boolean {
        return false
    }

    companion object

    /**
     * Orders rows by the SortOrder of their view type, then by sortOrder(). Rows equal in both
     * compare as 0, so a binary search may return any of them. Arguments that are null or not
     * BaseViewHolder instances throw.
     */
    class ItemComparator : Comparator<Any?> {
        fun compareItems(sec1: BaseViewHolder, sec2: BaseViewHolder): Int {
            require(sec1 is SortableItem && sec2 is SortableItem)
            val first = sec1 as SortableItem
            val second = sec2 as SortableItem
            val typeCompare = SortOrder.of(first.viewType()).compareTo(SortOrder.of(second.viewType()))
            return if (typeCompare != 0) {
                typeCompare
            } else {
                first.sortOrder().compareTo(second.sortOrder())
            }
        }

        override fun compare(sec1: Any?, sec2: Any?): Int {
            return compareItems(sec1 as BaseViewHolder, sec2 as BaseViewHolder)
        }
    }
}
