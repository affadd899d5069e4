/*
 * Connects the notification listener service to the launcher's notification dots and media
 * tracking. Most queries read the static NotificationListener.listener and return null or false
 * while it is absent. The manager keeps a cached copy of the dots preference in dotsEnabled and a
 * list of tracker listeners. It fans out queue changes and media data to those listeners.
 * Construction registers it with the lifecycle registry and the preference store. Once the
 * listener connects, it also becomes the queue listener and the media session callback, and
 * onListenerDisconnected removes those hooks again.
 */
package dralalio.launcher.notification

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.session.MediaController
import android.provider.Settings
import android.view.View
import app.core.ActivityOptionsHelper
import app.core.ActivityRequest
import app.core.ChangeCallback
import app.core.CollectionHelper
import app.core.ComponentKey
import app.core.DotsController
import app.core.AppLifecycle
import app.core.ErrorLogger
import app.core.FeatureFlags
import app.core.IntentExtras
import app.core.IntentUtils
import app.core.LauncherItem
import app.core.MediaSessionCallback
import app.core.Notification2 as NotificationEntry
import app.core.NotificationKey
import app.core.NotificationSession
import app.core.Toasts
import app.core.ViewUtils
import app.core.putBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationDotsManager(
    val context: Context,
    val prefs: SharedPreferences,
    appLifecycle: AppLifecycle,
    val scope: CoroutineScope
) : NotificationListener.Callbacks, SharedPreferences.OnSharedPreferenceChangeListener,
    DotsController, MediaTrackerContract, NotificationRegistry.QueueListener, MediaSessionMonitor.Listener
{

    // The single tracker callback set by attachTracker. It gets onStart when the dots preference
    // changes and onUpdate after a full queue refresh.
    var callback: MediaTrackerContract.Callbacks? = null
    // Set from needsRebind at construction and on preference change, and forced to true by
    // onQueuesChanged. hasBlockedPackages reads it.
    var listenerPending = false
    // Mirrors the dots preference. While it is false, getPackageState returns null, so every dot
    // lookup through it finds nothing.
    var dotsEnabled = false
    // Receives every queue change and media update. As an ArrayList it accepts duplicates, and
    // removeListener drops only the first equal entry.
    val callbacks = ArrayList<MediaTrackerContract.TrackerListener>()

    init {
        // Must be read before needsRebind, because needsRebind depends on it.
        dotsEnabled = hasPendingUpdate()
        appLifecycle.getRegistry().addListener(this)
        prefs.registerOnSharedPreferenceChangeListener(this)
        listenerPending = needsRebind()
        // refreshDotsState runs only when no listener instance exists, dots are on and the service
        // appears in the enabled listeners setting.
        if (!listenerPending) {
            scope.launch {
                refreshDotsState(this@NotificationDotsManager)
            }
        }
    }

    fun needsRebind(): Boolean {
        // Example: dots on, service enabled, no live instance gives false; a live instance alone
        // gives true.
        return NotificationListener.listener != null || !dotsEnabled || !isListening()
    }

    override fun isListening(): Boolean = IntentUtils.isServiceEnabled(
            context,
            NotificationListener::class.java,
            "enabled_notification_listeners"
        )

    override fun isConnected(): Boolean = dotsEnabled

    override fun attachTracker(callback: MediaTrackerContract.Callbacks?) {
        this.callback = callback
    }

    override fun addListener(listener: MediaTrackerContract.TrackerListener) {
        callbacks.add(listener)
    }

    override fun removeListener(listener: MediaTrackerContract.TrackerListener) {
        callbacks.remove(listener)
    }

    // Enabled needs both a live instance and the setting entry, while available accepts either
    // one.
    override fun isListenerEnabled(): Boolean = NotificationListener.listener != null && isListening()

    override fun isListenerAvailable(): Boolean = NotificationListener.listener != null || isListening()

    override fun removePackageKey(key: ComponentKey) {
        // The listener is read inside the coroutine, so if it is gone by then, nothing is removed.
        scope.launch {
            val listener = NotificationListener.listener
            listener?.removeKeyAsync(key)
        }
    }

    // Only ActivityRequest items are looked up. The queue's current entry is returned only when
    // its count exceeds one, so a count of 1 yields null.
    override fun findNotification(item: LauncherItem): NotificationEntry? {
        var notification: NotificationEntry? = null
        if (item !is ActivityRequest) {
            return null
        }
        val queue = getPackageState(item.container)
        val active = queue?.current
        return if (active != null && active.count > 1) {
            active
        } else {
            notification
        }
    }

    override fun getSettings(): NotificationSession? {
        val listener = NotificationListener.listener
        return if (listener != null) {
            NotificationSession(this.context, listener)
        } else {
            null
        }
    }

    // Scans the package queue for the same instance, or for an entry whose textHash and key both
    // match. Returns null if the queue is missing or empty, or if nothing matches.
    override fun resolveNotification(notification: NotificationEntry): NotificationEntry? {
        val queue = getPackageState(notification.componentKey) ?: return null
        val iterator: Iterator<NotificationEntry?> = queue.notifications.iterator()
        if (!iterator.hasNext()) {
            return null
        }
        var next = iterator.next() as NotificationEntry
        while (
            !(notification === next) &&
            (
                notification.textHash != next.textHash ||
                notification.key() != next.key()
            )
        ) {
            if (!iterator.hasNext()) {
                return null
            }
            next = iterator.next() as NotificationEntry
        }
        return next
    }

    override fun dismissNotification(notification: NotificationEntry): Boolean {
        val listener = NotificationListener.listener
        if (listener == null) {
            ErrorLogger.logError(IllegalStateException("Listener is null"))
            return false
        }

        // Playback entries go to the session monitor with false and count as dismissed without
        // cancelling anything.
        if (notification.isPlayback) {
            val updater = listener.sessionMonitor
            if (updater != null) {
                updater.updateNotification(notification, false)
            }
            return true
        }
        try {
            // For a non-ongoing entry with a media tag, the active entry found by findActive is
            // cancelled before the entry itself.
            if (!notification.isOngoing && notification.mediaTag() != null) {
                val active = listener.findActive(notification)
                if (active != null) {
                    listener.cancelNotification(active.key())
                }
            }
            listener.cancelNotification(notification.key())
            return true
        } catch (e: Exception) {
            listener.removeTracked(notification, null)
            ErrorLogger.logError(e)
            return true
        }
    }

    override fun dismissController(controller: MediaController): Boolean {
        val listener = NotificationListener.listener

        if (listener == null) {
            ErrorLogger.logError(IllegalStateException("Listener is null"))
            return false
        } else {
            // Adds the controller's package and the controller to the block sets and registers a
            // MediaSessionCallback on it. It then reapplies the current controller list so the
            // block takes effect at once.
            val state = listener.sessionState()
            state.blockedPackages = CollectionHelper.addTo(state.blockedPackages, controller.packageName)
            state.toUnblock = CollectionHelper.addTo(state.toUnblock, controller)
            controller.registerCallback(MediaSessionCallback(state, controller))
            state.updateControllers(state.controllers)
            return true
        }
    }

    override fun hasBlockedPackages(): Boolean {
        // True only after a queue refresh has set listenerPending and while needsRebind is
        // currently false.
        return this.listenerPending && !needsRebind()
    }

    override fun getPackageState(key: ComponentKey): NotificationQueue? {
        // Gates every queue lookup on the cached dots preference.
        if (!this.dotsEnabled) {
            return null
        } else {
            val listener = NotificationListener.listener
            return listener?.queues?.getQueue(key)
        }
    }

    override fun matchesText(key: NotificationKey, charSequence: CharSequence): Boolean {
        // True as soon as any tracker listener accepts the key and text; false with no listeners.
        for (next in callbacks) {
            if (next.acceptsFilter(key, charSequence)) {
                return true
            }
        }
        return false
    }

    // Opens system notification settings at the notification_badging fragment and uses the view's
    // bounds as source bounds. A failed start shows a toast instead of throwing.
    override fun openBadgingSettings(view: View?) {
        val intent = Intent("android.settings.NOTIFICATION_SETTINGS")
        IntentExtras.putFragmentArgsKey(intent, "notification_badging")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        if (view != null) {
            intent.setSourceBounds(ViewUtils.viewBounds(view))
        } else {
            intent.setSourceBounds(null)
        }
        val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(this.context)
        try {
            this.context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            Toasts.showNotFound(this.context)
        } catch (e: Exception) {
            Toasts.showError(this.context, e)
        }
    }

    override fun openListenerSettings() {
        val context = this.context
        val flattenToString = ComponentName(context, NotificationListener::class.java).flattenToString()
        val hasDetail = FeatureFlags.hasDetailSettings
        // The detail screen receives the component through an extra. The generic screen instead
        // receives the flattened component as its fragment args key.
        val action = if (hasDetail) "android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS" else Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
        val intent = Intent(action)
        IntentExtras.putShowFragmentArgs(intent, true)
        if (hasDetail) {
            intent.putExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME", flattenToString)
        } else {
            IntentExtras.putFragmentArgsKey(intent, flattenToString)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        intent.setSourceBounds(null)
        val options = ActivityOptionsHelper.makeOptions(null) ?: ActivityOptionsHelper.makeDefaultOptions(context)
        try {
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            Toasts.showNotFound(context)
        } catch (e: Exception) {
            Toasts.showError(context, e)
        }
    }

    // Replays every queue to every tracker listener, always with changed set to true.
    fun notifyAllEntries(queues: NotificationRegistry) {
        for (entry in queues) {
            for (listener in callbacks) {
                listener.onQueueChanged(entry.key, entry.value, true)
            }
        }
    }

    companion object {}

    override fun onListenerConnected() {
        // Registers itself as the static manager before hooking into the queues and the session
        // state.
        NotificationListener.dotsManager = this
        val listener = NotificationListener.listener
        if (listener != null) {
            listener.queues.setListener(this)
            val control = listener.sessionState()
            control.callback = this
            // Deliver the media update that arrived before this manager was attached
            if (control.pendingDispatch) {
                invoke(control.currentData)
                // Cleared after delivery so the same data is not dispatched again on the next
                // connect.
                control.pendingDispatch = false
            }
            // Called last, once the queue and media hooks are in place.
            listener.onAttach()
        }
    }

    override fun onListenerDisconnected() {
        NotificationListener.dotsManager = null
        val listener = NotificationListener.listener
        if (listener != null) {
            // Detaches both hooks so a lingering listener no longer calls into this manager.
            listener.queues.setListener(null)
            listener.sessionState().callback = null
        }
    }

    override fun onQueueChanged(key: ComponentKey, queue: NotificationQueue, changed: Boolean) {
        for (next in callbacks) {
            next.onQueueChanged(key, queue, changed)
        }
    }

    override fun onQueuesChanged(queues: NotificationRegistry) {
        // Setting this lets hasBlockedPackages become true. All entries are then broadcast before
        // the tracker callback's onUpdate.
        this.listenerPending = true
        notifyAllEntries(queues)
        callback?.onUpdate()
    }

    override fun invoke(entry: MediaSessionMonitor.MediaData?) {
        for (listener in callbacks) {
            listener.invoke(entry)
        }
    }

    override fun setDotsEnabled(changeCallback: ChangeCallback, enabled: Boolean) {
        // Only writes the preference. onSharedPreferenceChanged then updates dotsEnabled and
        // rebroadcasts the queues.
        prefs.putBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", enabled)
        changeCallback.notifyChanged(true, 16L)
    }

    // Always true while the flag is off. Otherwise it reads the secure setting, which defaults to
    // 1 and so counts as enabled when unset.
    override fun isBadgingEnabled(): Boolean = !FeatureFlags.useSettingsBadging ||
            Settings.Secure.getInt(this.context.contentResolver, "notification_badging", 1) == 1

    override fun hasPendingUpdate(): Boolean {
        // Returns the dots preference, false when it was never written.
        return this.prefs.getBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", false)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, str: String?) {
        // Other keys are ignored. The order matters: the gate is refreshed before onStart and
        // needsRebind, and the queues are rebroadcast last so listeners see the new gate.
        if (str == "dralalio.launcher.key.NOTIFICATION_DOTS") {
            this.dotsEnabled = hasPendingUpdate()
            val trackerCallback = this.callback
            trackerCallback?.onStart()

            this.listenerPending = needsRebind()

            if (!this.listenerPending) {
                scope.launch {
                    refreshDotsState(this@NotificationDotsManager)
                }
            }

            val listener = NotificationListener.listener
            val queues = listener?.queues
            if (queues != null) {
                notifyAllEntries(queues)
            }
        }
    }
}
