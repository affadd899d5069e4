package app.core

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.CoroutineScope

/** What the details dialog and its presenter are made with; the parts typed Any are handed on unused. */
class DetailsArgs(
    @JvmField val application: Any?,
    @JvmField val launcherManager: ItemRepository,
    @JvmField val scrollHelper: Any?,
    @JvmField val widgetManager: WidgetManager,
    @JvmField val boundsHelper: Any?,
    @JvmField val dialogManager: DialogManager,
    @JvmField val settingsManager: ProStatus,
    @JvmField val proManager: ProStatus,
    @JvmField val shortcutManager: Repository,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val preferences: SharedPreferences,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val listsManager: DetailsLists,
    @JvmField val eventBus: Any?,
    @JvmField val databaseHelper: PackageStatsReset.Helper,
    @JvmField val stateManager: Any?,
    @JvmField val contextualManager: Any?,
    @JvmField val widgetScreenDeps: WidgetResizeScreen.Deps,
    @JvmField val colors: Any?,
    @JvmField val animationProvider: Any?,
    @JvmField val receiverHelper: Any?,
    @JvmField val icons: Any?,
    @JvmField val lockHelper: Any?,
    @JvmField val itemFactory: DetailsItemFactory,
)
