/*
 * Holds its ten constructor dependencies as public final fields that Java code reads directly,
 * without getters.
 */
package app.core

import android.content.Context
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope

/** What the header's clock section ([ClockWidget]) is built with. */
class AppModel(
    @JvmField val repository: FeedRepository,
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val dialogManager: DialogManager,
    @JvmField val permissionChecker: PermissionChecker,
    @JvmField val calendar: AgendaState,
    @JvmField val navigator: AppLifecycle,
    @JvmField val tutorials: TutorialStore,
    @JvmField val alarms: ConnectionPool,
    @JvmField val weather: WeatherRepository,
) {
    /**
     * Always null: both fields are read-only and set at construction, with no constructor
     * parameter to fill them.
     */
    @JvmField val haptics: Any? = null
    @JvmField val events: Any? = null
}
