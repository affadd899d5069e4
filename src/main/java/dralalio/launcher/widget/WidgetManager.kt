package dralalio.launcher.widget

import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import app.core.AppLifecycle
import app.core.ComponentKey
import app.core.DataHost
import app.core.RefCounter
import app.core.SlotSection
import app.core.WidgetConfiguration
import app.core.WidgetData
import app.core.WidgetInstance
import app.core.WidgetItem
import dralalio.launcher.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.context.GlobalContext
import app.core.WidgetTile
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Makes, binds, updates and removes the app widgets that the launcher hosts: allocates ids of its
 * [WidgetHost] and binds providers through AppWidgetManager. When the launcher may not bind a provider on
 * its own, the user is asked through the system's bind screen, whose answer the home activity hands on
 * through [AppLifecycle].
 */
open class WidgetManager @JvmOverloads constructor(
    @JvmField val context: Context,
    @JvmField val appLifecycle: AppLifecycle? = null,
) {
    /** The form ServiceModule's WidgetManagerFactory builds; of its dependencies the manager needs only the context. */
    constructor(
        context: Context, analytics: app.core.Analytics?, permissionChecker: app.core.PermissionChecker?,
        repository: app.core.FeedRepository?, encoder: app.core.DataEncoder?, dialogs: dralalio.launcher.dialog.DialogProvider?,
        scope: app.core.WorkScope?, settings: app.core.AppSettings?, controller: app.core.Controller?,
        renderer: app.core.Renderer?, config: app.core.Config?,
    ) : this(context, null)

    @JvmField val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
    @JvmField val appWidgetHost: WidgetHost = WidgetHost(context, RefCounter())

    /** Told when the installed providers change. */
    @JvmField val listeners: ArrayList<WidgetHost.RefreshListener> = appWidgetHost.refreshListeners

    /** The home page's widget slot. */
    @JvmField val slot = SlotSection()

    /** The flow that asked for a widget, still waiting for it. */
    fun interface ActiveListener {
        fun isActive(): Boolean
    }

    /** Gets the user's answer on the system's bind screen. */
    fun interface BindCallback {
        fun onResult(allowed: Boolean)
    }

    class WidgetCreationException(message: String) : RuntimeException(message)

    fun getWidgetHost(): WidgetHost = appWidgetHost

    /** The widget providers of one app of one user. */
    fun getInstalledProviders(app: ComponentKey, forPopup: Boolean): List<AppWidgetProviderInfo> =
        appWidgetManager.getInstalledProvidersForPackage(app.packageName, app.user)

    /** Binds the id; the own profile binds through the plain form, which needs no cross-profile permission. */
    fun bindAppWidgetIdIfAllowed(appWidgetId: Int, user: UserHandle?, provider: ComponentName, options: Bundle?): Boolean =
        if (user == null || Process.myUserHandle() == user) {
            appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, provider, options)
        } else {
            // Another profile binds for that user.
            appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, user, provider, options)
        }

    /**
     * Binds a new widget of the configuration's provider, with the given options, for the listener's flow
     * while it is active, and puts it into the container (a widget slot; none: the home page's [slot]).
     */
    @Throws(WidgetCreationException::class)
    fun createWidget(
        configuration: WidgetConfiguration, container: Any?, options: Bundle?, configure: Boolean,
        listener: ActiveListener,
    ): WidgetInstance {
        val info = configuration.providerInfo
        // Checked before any id is allocated, so an inactive request leaves no id to give back.
        if (!listener.isActive()) {
            throw WidgetCreationException("The request is no longer active")
        }
        // From here on, each failing path must delete this id, or it stays allocated in the host.
        val appWidgetId = appWidgetHost.allocateAppWidgetId()
        if (!bindAppWidgetIdIfAllowed(appWidgetId, info.profile, info.provider, options)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId)
            throw WidgetCreationException("Binding " + info.provider + " is not allowed")
        }
        val widget = WidgetInstance(appWidgetId, info)
        // A container that is not a SlotSection falls back to the home page's slot; place() then
        // gives back the id of the widget it replaces.
        place(newTile(widget, GlobalContext.get().get<DataHost.Payload>()), container as? SlotSection ?: slot)
        return widget
    }

    /**
     * The suspend function bindWidget(provider, options) as its frame ([BindWidgetContinuation]) runs it:
     * allocates an id and binds it; when that is not allowed, shows the system's bind screen and suspends
     * until the user answers. A refusal deletes the id and throws [WidgetCreationException].
     */
    fun bindWidgetInternal(
        provider: AppWidgetProviderInfo?, container: Any?, options: Bundle?, configure: Boolean,
        listener: ActiveListener?, completion: Continuation<Any?>,
    ): Any? {
        // A frame with the sign bit set is being resumed. The bit is cleared and the frame is
        // reused, so its label, id and arguments carry over from the first call.
        val frame = if (completion is BindWidgetContinuation && completion.resumeFlags and Int.MIN_VALUE != 0) {
            completion.resumeFlags -= Int.MIN_VALUE
            completion
        } else {
            // On a first call the arguments go into a new frame, with the options in its position
            // field, so a resumed call reads them from there.
            BindWidgetContinuation(this, completion).also {
                it.item = provider
                it.target = container
                it.position = options
            }
        }
        // Read from the frame, so a resumed call uses the provider of the first call.
        val info = frame.item as AppWidgetProviderInfo
        when (frame.label) {
            0 -> {
                // The id is kept in the frame, so the resumed call deletes or returns this same
                // id.
                frame.appWidgetId = appWidgetHost.allocateAppWidgetId()
                if (bindAppWidgetIdIfAllowed(frame.appWidgetId, info.profile, info.provider, frame.position as Bundle?)) {
                    return WidgetInstance(frame.appWidgetId, info)
                }
                val activity = appLifecycle?.activity
                // Without a home activity no bind screen can be shown, so the id is given back and
                // the bind fails.
                if (activity == null) {
                    appWidgetHost.deleteAppWidgetId(frame.appWidgetId)
                    throw WidgetCreationException("Binding " + info.provider + " is not allowed")
                }
                // The label is set before suspending, so the resumed call takes the else branch.
                frame.label = 1
                frame.pending = true
                val callback = BindCallback { allowed -> frame.resumeWith(Result.success(allowed)) }
                // Registered before the screen starts, so the answer finds its handler. Only
                // RESULT_OK counts as allowed, so backing out resumes with false.
                appLifecycle!!.pendingResults[REQUEST_BIND] = { resultCode, _ ->
                    callback.onResult(resultCode == android.app.Activity.RESULT_OK)
                    kotlin.Unit
                }
                activity.startActivityForResult(Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, frame.appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.profile), REQUEST_BIND)
                // Tells suspendCoroutineUninterceptedOrReturn that the result comes later, through
                // frame.resumeWith.
                return COROUTINE_SUSPENDED
            }
            else -> {
                frame.pending = false
                // Anything but true, null included, counts as a refusal.
                if (frame.invokeResult != true) {
                    appWidgetHost.deleteAppWidgetId(frame.appWidgetId)
                    throw WidgetCreationException("The user did not allow binding " + info.provider)
                }
                return WidgetInstance(frame.appWidgetId, info)
            }
        }
    }

    /** Binds a widget of the picked provider and puts its tile into [slot] in place of the slot's widget, whose id is given back. */
    @Throws(WidgetCreationException::class)
    suspend fun createWidget(item: WidgetItem, slot: SlotSection): WidgetTile {
        // The call either returns the WidgetInstance at once or suspends until the bind screen
        // answers.
        val widget = suspendCoroutineUninterceptedOrReturn<Any?> {
            bindWidgetInternal(item.info, null, null, false, null, it)
        } as WidgetInstance
        return place(newTile(widget, item.payload), slot)
    }

    /** Puts the tile into the slot in place of the slot's widget, whose id is given back. */
    fun place(tile: WidgetTile, slot: SlotSection): WidgetTile {
        // The old tile is read first and its id is deleted only after the new tile is in place, so
        // the slot never shows a widget whose id is already gone.
        val old = slot.current()
        slot.set(tile)
        old?.let { appWidgetHost.deleteAppWidgetId(it.appWidgetId) }
        return tile
    }

    /** Asks the user in the home activity whether to remove the widget, and removes it if so. */
    suspend fun confirmRemoveWidget(tile: WidgetTile) {
        // Without a home activity nothing is asked and nothing is removed.
        val activity = appLifecycle?.activity ?: return
        // Cancel, the negative button and dismissing the dialog all resume with false, so only the
        // positive button removes the widget.
        val remove = suspendCancellableCoroutine { answer ->
            AlertDialog.Builder(activity).setMessage(R.string.remove_widget_confirm)
                .setPositiveButton(R.string.remove) { _, _ -> answer.resume(true) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> answer.resume(false) }
                .setOnCancelListener { answer.resume(false) }
                .show()
        }
        if (remove) deleteWidget(tile)
    }

    /** A new tile for a bound widget, with the provider's default height. */
    fun newTile(widget: WidgetInstance, payload: DataHost.Payload): WidgetTile {
        val info = widget.providerInfo
        val user = info.profile ?: Process.myUserHandle()
        val serial = context.getSystemService(UserManager::class.java).getSerialNumberForUser(user)
        // Pixels over density give dp; e.g. 300 px at density 2.0 is 150 dp, and toInt truncates
        // any fraction.
        val heightDp = WidgetTile.getMinimumHeight(info, context) / context.resources.displayMetrics.density
        // When loadLabel gives null, the provider's class name is the label.
        val data = WidgetData(info.provider.packageName, widget.appWidgetId, info.provider.className, serial, 0, false,
            info.loadLabel(context.packageManager) ?: info.provider.className, "", 100, heightDp.toInt(), 0, 0)
        return WidgetTile(data, payload)
    }

    /** Removes the widget: its id is given back to the host and the slot lets the tile go. */
    fun deleteWidget(tile: WidgetTile) {
        // The id is given back even when the tile is not in the slot; the slot is cleared only if
        // it holds an equal tile.
        appWidgetHost.deleteAppWidgetId(tile.appWidgetId)
        if (slot.current() == tile) {
            slot.set(null)
        }
    }

    companion object {
        const val HOST_ID = 4354
        /**
         * Used both for the pendingResults entry and for startActivityForResult, so the bind
         * screen's answer reaches its handler.
         */
        const val REQUEST_BIND = 4355

        /** Binds a widget of the provider and puts its tile into the slot. */
        @JvmStatic
        suspend fun bindWidget(widgetManager: WidgetManager, item: AppWidgetProviderInfo, random: DataHost.Payload): WidgetTile {
            val widget = suspendCoroutineUninterceptedOrReturn<Any?> {
                widgetManager.bindWidgetInternal(item, null, null, false, null, it)
            } as WidgetInstance
            val tile = widgetManager.newTile(widget, random)
            widgetManager.slot.set(tile)
            return tile
        }

        /**
         * Leaves the widget id as it was.
         */
        @JvmStatic
        fun launchWidgetUpdate(manager: WidgetManager, tile: WidgetTile, flags: Int?, widthPercent: Int?, height: Int?, mask: Int) =
            launchWidgetUpdate(manager, tile, flags, widthPercent, height, null, mask)

        /**
         * Stores a tile's new flags, width percent, height (dp) or widget id (null keeps the old value) and puts
         * the new tile where the old one was.
         */
        @JvmStatic
        fun launchWidgetUpdate(
            manager: WidgetManager, tile: WidgetTile, flags: Int?, widthPercent: Int?, height: Int?, appWidgetId: Int?, mask: Int,
        ): WidgetTile {
            val old = tile.buildData()
            // Each null keeps the old field; e.g. flags null and widthPercent 50 change only the
            // width percent.
            val data = old.copy(flags = flags ?: old.flags, widthPercent = widthPercent ?: old.widthPercent,
                minWidthDp = height ?: old.minWidthDp, appWidgetId = appWidgetId ?: old.appWidgetId)
            val updated = WidgetTile(data, tile.payload)
            // Compared by identity, so only this very instance is replaced; otherwise the new tile
            // is just returned.
            if (manager.slot.current() === tile) {
                manager.slot.set(updated)
            }
            return updated
        }
    }
}
