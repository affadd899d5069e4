package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext

/** What the details dialog's rows do: the item's actions, run for the item the dialog was opened for. */
class DetailsPresenter(
    @JvmField val dialog: DetailsDialog,
    scrollManager: ScrollManager,
    @JvmField val request: DetailsRequest,
    @JvmField val packageId: PackageIdentifier,
    private val expand: () -> Unit,
    application: Any?,
    @JvmField val launcherManager: ItemRepository,
    scrollHelper: Any?,
    @JvmField val widgetManager: WidgetManager,
    boundsHelper: Any?,
    @JvmField val dialogManager: DialogManager,
    settingsManager: ProStatus,
    @JvmField val license: ProStatus,
    @JvmField val shortcutManager: Repository,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val preferences: SharedPreferences,
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val lists: DetailsLists,
    eventBus: Any?,
    @JvmField val databaseHelper: PackageStatsReset.Helper,
    stateManager: Any?,
    contextualManager: Any?,
    @JvmField val widgetScreenDeps: WidgetResizeScreen.Deps,
    colors: Any?,
    animationProvider: Any?,
    receiverHelper: Any?,
    icons: Any?,
    lockHelper: Any?,
    private val itemFactory: DetailsItemFactory,
) {
    @JvmField val specialAction: DetailsSource = request.data
    /**
     * Throws ClassCastException when the request's details are not a DataHost.
     */
    @JvmField val data: DataHost = request.data.getDetails() as DataHost
    @JvmField val upsell = ProScreen(context)
    /**
     * Resolved from the root scope when the presenter is built.
     */
    @JvmField val users: SettingsStore = GlobalContext.get().get(SettingsStore::class)
    @JvmField val appLauncher: ItemActionHandler = GlobalContext.get().get(ItemActionHandler::class)
    /**
     * Lazy, so the row and its id are made only when first needed.
     */
    val showMoreItem = lazy { itemFactory.create(DetailsAction.SHOW_MORE, R.drawable.ic_expand_more_24dp) }
    val proInfo = lazy {
        ProInfo(context.getString(R.string.details_pro_title), context.getString(R.string.details_pro_subtitle), ProScreen(context))
    }

    fun createItem(action: DetailsAction): DetailsItem = itemFactory.create(action, 0)

    fun createItemFor(action: DetailsAction, item: LauncherItem): DetailsItem = createItem(action)

    /** An app's own rows: its info, store page and usage, hide (or unhide) and uninstall. */
    fun addAppItems(data: DataHost, list: MutableList<DetailsItem>) {
        list.add(createItem(DetailsAction.APP_INFO))
        // Items other than app tiles get only the info row.
        if (data !is ApplicationTile) return
        list.add(createItem(DetailsAction.STORE_PAGE))
        list.add(createItem(DetailsAction.USAGE_STATS))
        // A hidden app gets Unhide in place of Hide.
        list.add(createItem(if (lists.blacklist().contains(data)) DetailsAction.UNHIDE else DetailsAction.HIDE))
        list.add(createItem(DetailsAction.UNINSTALL))
    }

    /** Asks for the item's new name; an empty name gives it back its own. */
    suspend fun editItem(target: LauncherItem) {
        dialogManager.launchDialog(null) {
            setTitleText(context.getString(R.string.details_rename))
            // The input is trimmed, and a blank entry becomes null, so the item gets its default
            // name back.
            showTextInput(target.titleText, null, null, null, null, InputType.TYPE_CLASS_TEXT, true, android.R.string.ok, null,
                { _, _, edit -> rename(target, edit.text.toString().trim().ifEmpty { null }); true }, null)
        }
    }

    /** Sets the item's own name, or gives it back its default one for null; runs as one batch of the model. */
    fun rename(target: LauncherItem, label: String?) {
        val koin = GlobalContext.get()
        // The wrapper shares the presenter's scope, so cancelling that scope cancels the rename.
        RenameShortcutTask(target, label, object : CoroutineScope3, CoroutineScope by scope {}, koin.get(AppSettings::class),
            koin.get(dralalio.launcher.savesystem.Database::class), shortcutManager,
            AppComponents(context, users, PreferenceStore(), null, null, null, null, null, null), Clock3(Mapper())).launch()
    }

    /** The system's page of the app (its info). */
    suspend fun openAppOptions() {
        // Items other than apps pass no class name.
        shortcutManager.startAppDetails(data.container, (data as? AppItem)?.className(), Rect(), Bundle())
    }

    suspend fun uninstall() = appLauncher.deleteOrUninstall(data)

    /** Opens the widget's own settings screen. */
    suspend fun reconfigureWidget() {
        val widget = data as WidgetTile
        // When the widget has no configure activity, nothing is opened.
        val configure = widgetManager.appWidgetManager.getAppWidgetInfo(widget.appWidgetId)?.configure ?: return
        // NEW_TASK is set because this context may not be an activity.
        context.startActivity(android.content.Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setComponent(configure).putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widget.appWidgetId)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the list of every widget; the one picked there takes this widget's place. */
    suspend fun replaceWidget() = GlobalContext.get().get<Flow>().replaceSlotWidget()

    /** Gives the widget's id back and takes its tile out of the home page's slot. */
    suspend fun removeWidget() {
        widgetManager.deleteWidget(data as WidgetTile)
    }

    /** Pins the item to the app list. */
    suspend fun addShortcut() {
        lists.appListShortcuts().add(data)
    }

    /**
     * Pins the item to the favourites (27) or the app list (28). A shortcut of an app's popup is stored first (shown with
     * the apps) and pinned in the system.
     */
    suspend fun pinShortcut(item: DetailsItem) {
        var pinned = data
        if (data is ActivityShortcut && !data.hasRowId()) {
            // Throws when the key has no user.
            val user = data.container.user!!
            // first throws NoSuchElementException when the shortcut is gone from the package.
            val info = shortcutManager.getShortcutsForPackage(data.container.packageName, user).first { it.id == data.shortcutId }.info
            // Stored first; the stored row is what is then pinned.
            val stored = launcherManager.runSuspend(0) { it.insert(shortcutRow(info, users.getSerialNumber(user), 0)) }
            pinned = GlobalContext.get().get<ShortcutRepository>().ensurePinnedState(stored, true)
        }
        // Any action other than pin-and-favourite goes to the app list.
        val list = if (item.action == DetailsAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES) lists.favorites() else lists.appListShortcuts()
        // Skips adding when the item is already present, which avoids a repeated write.
        if (!list.contains(pinned)) list.add(pinned)
    }

    fun toggleMembership(set: DetailsLists.ItemSet) {
        // Toggles membership: a present item is removed and an absent one is added.
        if (set.contains(data)) set.removeAll(listOf(data)) else set.add(data)
    }

    fun expandAction() = expand()
}
