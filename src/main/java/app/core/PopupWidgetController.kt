/*
 * Shows an action popup for a launcher item and fills popup sections with their content.
 * tryShowPopup checks the item and anchors the popup at the centre of the tapped view. It then
 * loads layout and tile data on a coroutine and passes a ListViewModel to the DialogManager, but
 * only when the current activity is an idle HomeActivity. updatePopupWidgets loads a section, its
 * children and, for ActivityRequest items, their shortcuts, and submits them to a target. The
 * controller registers itself with the repository when it is built, and nextOpenTime is shared
 * across launches to limit how often the open event is logged.
 */
package app.core

import android.graphics.Point
import android.view.View
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.LauncherTileState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds and shows the action popup for launcher items and fills in the content
 * of popup sections when they are loaded.
 */
class PopupWidgetController(
    private val registry: FeedRepository,
    private val scope: CoroutineScope,
    private val dialogManager: DialogManager,
    private val settings: AppShortcuts,
    private val analytics: AnalyticsTracker,
    private val dispatcher: AppLifecycle,
    private val preferences: PermissionChecker,
    private val worker: Worker,
    private val layoutInfo: LayoutInfo,
    private val widgetStore: Config,
) : StateListener {

    var popupState: PopupState? = null
    /**
     * Epoch milliseconds before which "open_action" is not logged again. It starts at 0, so the
     * first popup shown always logs.
     */
    private var nextOpenTime: Long = 0L

    init {
        // Registration happens in the constructor, so listener callbacks can arrive as soon as the
        // object exists.
        registry.addListener(this)
    }

    fun showPopupIfNeeded() {
        // Only a ListViewModel dialog, the kind tryShowPopup builds, is dismissed. Any other
        // dialog stays open.
        val currentContent = dialogManager.dialog
        if (currentContent is ListViewModel) {
            dialogManager.dismissDialog(null, false, null)
        }
    }

    suspend fun updatePopupWidgets(
        launcherItem: LauncherItem,
        target: ShortcutListTarget,
        tag: ItemOptions,
    ) {
        // The section and its children are both required. A null from either throws
        // IllegalArgumentException, and nothing is submitted to the target.
        val section =
            registry.getSection(launcherItem, false)
                ?: throw IllegalArgumentException("Required value was null.")
        val tiles =
            withContext(Dispatchers.IO) { registry.loadChildren(launcherItem) }
                ?: throw IllegalArgumentException("Required value was null.")
        // Shortcuts are loaded off the main thread, and only for ActivityRequest items. Every
        // other item gets an empty list.
        val components =
            if (launcherItem is ActivityRequest) {
                withContext(Dispatchers.IO) {
                    AppShortcuts.loadAsync(settings, launcherItem, false, 6)
                }
            } else {
                emptyList()
            }

        target.submit(
            ShortcutListItem(
                launcherItem,
                section,
                tiles,
                components,
                tag.position,
                tag.flags,
                tag.label,
                tag.id,
                tag.isDynamic,
                tag.isSuspended,
                tag.sortKey,
                tag.canBindView,
                tag.tag,
                tag.extra,
            )
        )
    }

    override fun onWidgetChanged(section: FeedSection2, prev: LauncherItem?, next: LauncherItem?) {
        if (section.type != 3) {
            return
        }

        // For type 3 sections, both items must be WidgetTile or null. Anything else throws
        // IllegalArgumentException.
        require(next == null || next is WidgetTile)
        require(prev == null || prev is WidgetTile)

        // Logs only when a widget arrives whose provider differs from the previous one. For
        // example, null to provider A logs, but A to A, or A to null, does not.
        if (next != null && (next as WidgetTile).providerInfo != (prev as WidgetTile?)?.providerInfo) {
            AnalyticsTracker.logEvent(analytics, "popup_widget_add")
        }
    }

    fun tryShowPopup(
        item: LauncherItem,
        handler: ActionHandler,
        request: BaseViewHolder,
        view: View,
    ): Boolean {
        // Invalid items return false, so the caller can handle the event itself. Every other path
        // returns true, even if the coroutine later drops the popup.
        if (!item.isValid()) {
            return false
        }

        val actionsFirst = preferences.isActionsFirst()
        val isPopupShortcut =
            item is ActivityShortcut && ShortcutChecker.check(item) &&
                request is PopupRequest && request.type == 11
        val isContextEditor = item.componentKey == ItemKey(24, 6)
        val requestedContextEditor = actionsFirst || isPopupShortcut || isContextEditor
        // A pop-up shortcut's context editor is its details: they open in place of the popup it is in.
        if (isPopupShortcut) {
            showPopupIfNeeded()
            DetailsRequest.open(item as DataHost)
            return true
        }

        // Popup anchor: center of the view in window coordinates
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        // A view at window position (100, 200) that is 80 by 40 gives the anchor (140, 220).
        val p = Point(loc[0] + (view.width / 2), loc[1] + (view.height / 2))
        require(item.isValid())

        // The popup is built asynchronously, so true is returned before it appears.
        scope.launch {
            val result =
                withContext(Dispatchers.IO) { loadLayout(this@PopupWidgetController, item, !actionsFirst) }
            val itemTiles = settings.loadTiles(item)
            val version = Version(2, 0, 6, 0)
            val loadTiles = worker.validate(item, version)

            val listVm =
                ListViewModel(
                    this@PopupWidgetController,
                    item,
                    itemTiles,
                    p,
                    actionsFirst,
                    requestedContextEditor,
                    result,
                    loadTiles,
                    handler,
                    this@PopupWidgetController.layoutInfo.position,
                    this@PopupWidgetController.layoutInfo.flags,
                    this@PopupWidgetController.layoutInfo.label,
                    this@PopupWidgetController.layoutInfo.id,
                    this@PopupWidgetController.layoutInfo.isDynamic,
                    this@PopupWidgetController.layoutInfo.isSuspended,
                    this@PopupWidgetController.layoutInfo.sortKey,
                    this@PopupWidgetController.layoutInfo.canBindView,
                    this@PopupWidgetController.layoutInfo.tag,
                )

            val activityRef = dispatcher.currentActivity()
            // If there is no current activity, or it is not a HomeActivity, the loaded data is
            // discarded and no popup is shown.
            val lifecycleOwner = activityRef.get() as LauncherTileState? ?: return@launch
            if (lifecycleOwner !is HomeActivity) {
                return@launch
            }
            // A busy home state also drops the popup. A null homeState throws
            // NullPointerException.
            if (lifecycleOwner.homeState!!.isBusy) {
                return@launch
            }

            dialogManager.updateDialogState(listVm, null)
            // Log the open event at most once every three minutes
            val currentTimeMillis = System.currentTimeMillis()
            // For example, an open at 1,000,000 ms sets the limit to 1,180,000, so an open at
            // 1,100,000 shows the popup but is not logged.
            if (currentTimeMillis > nextOpenTime) {
                nextOpenTime = currentTimeMillis + 180000L
                AnalyticsTracker.logEvent(this@PopupWidgetController.analytics, "open_action")
            }
        }
        return true
    }

    /**
     * These repository events are ignored by this controller.
     */
    override fun onWidgetsRemoved(
        removed: Set<LauncherItem>,
        added: Set<LauncherItem>,
        changed: Set<LauncherItem>,
    ) {}

    /**
     * Bulk section updates are ignored as well. Only onWidgetChanged reacts to repository changes.
     */
    override fun onWidgetsUpdated(
        section: FeedSection2,
        firstList: List<LauncherItem>,
        secondList: List<LauncherItem>,
        firstCollection: Collection<LauncherItem>,
        secondCollection: Collection<LauncherItem>,
        firstFlag: Boolean,
        secondFlag: Boolean,
    ) {}

    /**
     * Holds the source key and timestamp of a popup. The label is taken as a String and exposed as
     * a CharSequence.
     */
    class PopupState(
        val source: ComponentKey,
        val timestamp: Long,
        label: String,
    ) {
        val label: CharSequence = label
    }

    companion object
}
