package app.core

import android.content.Context
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope

/**
 * The header's section of the home page: it lists no app rows; on resume it brings the clock and
 * the agenda (next event, weather) up to date.
 */
class ClockWidget(
    @JvmField val page: BaseFragment,
    @JvmField val repository: FeedRepository,
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val dialogManager: DialogManager,
    @JvmField val permissionChecker: PermissionChecker,
    haptics: Any?,
    @JvmField val calendar: AgendaState,
    @JvmField val navigator: AppLifecycle,
    @JvmField val host: PackageIdentifier,
    @JvmField val tutorials: TutorialStore,
    @JvmField val alarms: ConnectionPool,
    @JvmField val weather: WeatherRepository,
    events: Any?,
) : SectionBase(IntArray(0), true) {
    override fun onStart() {}

    override fun onResume() {
        (alarms as? ClockTextProvider)?.onResume()
        calendar.refresh()
    }

    override fun onPause() {}

    override fun onListChanged(
        section: LauncherItemSource?, oldItems: List<LauncherItem>?, newItems: List<LauncherItem>?,
        toAdd: Collection<LauncherItem>?, toRemove: Collection<LauncherItem>?, sectionRemoved: Boolean,
    ) {}
}
