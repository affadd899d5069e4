package app.core

import android.content.Context
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.Tile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The header's section of the home page: it lists no app rows; on resume it brings the clock and
 * the agenda up to date: the next event, and with weather on, the place the device is at with the
 * weather there (from the app's weather backend).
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
) : SectionBase(IntArray(0), true), Tile {
    @JvmField val locationProvider = LocationProvider(context, navigator)

    override fun onResume() {
        (alarms as? ClockTextProvider)?.onResume()
        calendar.refresh()
        loadWeather()
    }

    /** Loads the weather line again (after the weather's place was fixed or let go). */
    override fun refresh() = loadWeather()

    /** The weather at the fixed place ([LocationFormatter]) when there is one, else where the device is. */
    fun loadWeather() {
        val prefs = page.prefs
        if (!prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false)) return
        val fixed = LocationFormatter(prefs)
        scope.launch {
            val fixedPlace = fixed.fixedLocation()
            val location = fixedPlace?.let { place ->
                android.location.Location("fixed").apply { latitude = place.latitude.toDouble(); longitude = place.longitude.toDouble() }
            } ?: locationProvider.getCurrentLocation() ?: return@launch
            val (address, response) = withContext(Dispatchers.IO) {
                (if (fixedPlace == null) locationProvider.reverseGeocode(location.latitude, location.longitude) else null) to
                    weather.fetch(prefs, location.latitude, location.longitude)
            }
            if (response == null) return@launch
            val place = fixed.fixedName() ?: address?.locality ?: address?.getAddressLine(0) ?: ""
            val latest = calendar.latest
            calendar.latest = AgendaState.Snapshot(latest.nextEvent,
                LocationInfo(place, WeatherIcons.iconFor(response.forecast.condition)), WeatherRepository.describe(response))
            calendar.notifyListeners()
        }
    }

    override fun onListChanged(
        section: LauncherItemSource?, oldItems: List<LauncherItem>?, newItems: List<LauncherItem>?,
        toAdd: Collection<LauncherItem>?, toRemove: Collection<LauncherItem>?, sectionRemoved: Boolean,
    ) {}
}
