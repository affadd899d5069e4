package app.core

import android.Manifest
import android.content.Context
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.Tile
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
    /** The weather load under way: a newer one cancels it, so an older answer never lands over a newer one. */
    private var weatherLoad: Job? = null

    override fun onResume() {
        (alarms as? ClockTextProvider)?.onResume()
        calendar.refresh()
        askCalendarPermission()
        loadWeather()
    }

    /**
     * With calendar events on and READ_CALENDAR not held, the setup dialog asks for it
     * ([CalendarPermissionSetup]); once granted it closes and the next event shows. Another dialog shown is left alone.
     */
    private fun askCalendarPermission() {
        val gate = PermissionGate(navigator)
        if (!page.prefs.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false) || dialogManager.hasDialog ||
            gate.hasPermission(Manifest.permission.READ_CALENDAR)) return
        dialogManager.launchDialog(null) {
            setMessageRes(R.string.calendar_permission_title)
            setMessage(context.getString(R.string.calendar_permission_message), false, false)
            setPositiveButton(R.string.button_okay, 0, false, false, false) {
                // The setup is given the dialog so it can close it once the permission is granted.
                CalendarPermissionSetup(LauncherHost(gate, page.prefs, calendar), false).also { it.dialog = this }.start()
            }
        }
    }

    /** Loads the weather line again (after the weather's place was fixed or let go). */
    override fun refresh() = loadWeather()

    /** The weather at the fixed place ([LocationFormatter]) when there is one, else where the device is. */
    fun loadWeather() {
        val prefs = page.prefs
        // The setting is off by default; with it off, no load starts and the current weather line
        // stays.
        if (!prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false)) return
        val fixed = LocationFormatter(prefs)
        weatherLoad?.cancel()
        weatherLoad = scope.launch {
            val fixedPlace = fixed.fixedLocation()
            // A fixed place wins over the device's location; with neither, the load ends and
            // nothing changes.
            val location = fixedPlace?.let { place ->
                android.location.Location("fixed").apply { latitude = place.latitude.toDouble(); longitude = place.longitude.toDouble() }
            } ?: locationProvider.getCurrentLocation() ?: return@launch
            // Without an answer (no network, the backend unreachable) the header shows no weather line.
            val (address, response) = withContext(Dispatchers.IO) {
                (if (fixedPlace == null) locationProvider.reverseGeocode(location.latitude, location.longitude) else null) to
                    try { weather.fetch(prefs, location.latitude, location.longitude) } catch (e: ServerConnectionException) { null }
            }
            if (response == null) return@launch
            // The place name is tried in this order: the fixed name, the locality, the first
            // address line, then an empty text.
            val place = fixed.fixedName() ?: address?.locality ?: address?.getAddressLine(0) ?: ""
            val latest = calendar.latest
            // The next event is kept, while place and weather are replaced together; listeners are
            // told after the new snapshot is in place.
            calendar.latest = AgendaState.Snapshot(latest.nextEvent,
                LocationInfo(place, R.drawable.ic_location_on_24dp), WeatherRepository.describe(response))
            calendar.notifyListeners()
        }
    }

    /**
     * This section lists no rows, so list changes need no handling.
     */
    override fun onListChanged(
        section: LauncherItemSource?, oldItems: List<LauncherItem>?, newItems: List<LauncherItem>?,
        toAdd: Collection<LauncherItem>?, toRemove: Collection<LauncherItem>?, sectionRemoved: Boolean,
    ) {}
}
