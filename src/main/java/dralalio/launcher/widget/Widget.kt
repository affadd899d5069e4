package dralalio.launcher.widget

import android.appwidget.AppWidgetProviderInfo
import android.os.Process
import app.core.ComponentKey
import app.core.CrashReporter
import app.core.DataHost
import app.core.WidgetRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The widget list of the home page's slot: the installed providers grouped by app, the group that is open
 * ([selectedKey]), what a picked widget is bound with ([manager], the new tile's [serialCounter]) and where
 * a failed bind is reported.
 */
class Widget(
    val manager: WidgetManager,
    val serialCounter: DataHost.Payload,
    val errorReporter: CrashReporter,
) {
    @JvmField var selectedKey: ComponentKey? = null

    /** Told when the list changes. */
    val listeners = ArrayList<Runnable>()

    /** The provider of the widget in the slot, if any. */
    val providerInfo: AppWidgetProviderInfo?
        get() = manager.slot.current()?.let { manager.appWidgetManager.getAppWidgetInfo(it.appWidgetId) }

    /** The installed providers, grouped by their app, in the order the system lists them. */
    fun groups(): Map<ComponentKey, List<AppWidgetProviderInfo>> =
        manager.appWidgetManager.installedProviders.groupBy {
            // A provider without a profile counts as the launcher's own user, so the keys match
            // those resolveInfo makes.
            ComponentKey(it.provider.packageName, it.profile ?: Process.myUserHandle())
        }

    /** Binds a widget of the picked provider into the slot; a failure is reported and leaves the slot as it was. */
    fun pick(info: AppWidgetProviderInfo, scope: CoroutineScope): Job =
        scope.launch { WidgetLoader(this@Widget, WidgetRequest(info)).load() }

    fun updateInterval(): Widget = this

    /** Opens the group of the provider's app (the slot's widget) and shows the list again. */
    fun resolveInfo(info: AppWidgetProviderInfo?) {
        // Built the same way as the keys of groups(), so the open group is one of that map's keys;
        // null clears it.
        selectedKey = info?.let { ComponentKey(it.provider.packageName, it.profile ?: Process.myUserHandle()) }
        refresh()
    }

    fun refresh() {
        // Listeners run on the caller's thread, in the order they were added.
        listeners.forEach { it.run() }
    }
}
