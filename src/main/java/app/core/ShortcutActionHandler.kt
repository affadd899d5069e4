/*
 * Routes a tap on a launcher item to the matching launch path and then records the open. App items
 * may first pass a usage-reminder dialog, activity shortcuts branch on their numeric kind into
 * deep-shortcut, intent-list, single-intent or suspended-click paths, and system actions map
 * numeric kinds to platform intents, model resets or popups. Most paths end in recordAndFinish,
 * which stores the item as the pending action, throttles two analytics events per item and hands a
 * full open record to the tracker's own scope. Dialogs, permission requests and status-bar work
 * run in coroutines on appScope so the caller is not blocked.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.shortcut.NougatShortcutOpException
import dralalio.launcher.util.SwitchCaseException
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Default implementation of [ItemActionHandler]. Opens apps, shortcuts and
 * system actions and records every opened item.
 */
class ShortcutActionHandler(
    val context: Context,
    val appScope: CoroutineScope,
    val dialogManager: DialogManager,
    val dispatchRouter: LaunchRouter,
    val launchIntentResolver: LaunchFailureHelper,
    val analyticsTracker: AnalyticsTracker,
    val launchRunner: LaunchRunner,
    val iconCache: DeepShortcutStarter,
    val bottomSheetOpener: CrashReporter,
    val contextMenuDeleteHelper: IntentLauncher,
    val shortcutRepository: ShortcutRepository,
    val userSource: SettingsStore,
    val suspendedClickHandler: SuspendedClickHandler,
    val launchMutex: LaunchLock,
    val launchFailureReceiver: PopupProvider,
    val phonePermissionGate: PhonePermissionGate,
    val voiceAssistantLauncher: UsageReminderSettings,
    modelProvider: LauncherModelProvider,
) : ItemActionHandler {

    /**
     * The model is resolved only on the first .value access, in recordAndFinish or system action
     * kind 1, so building this handler does not build the model.
     */
    val modelRouter: Lazy<LauncherModel> = modelProvider

    /**
     * Set by recordAndFinish to the last recorded item and exposed read-only through
     * pendingAction; nothing here clears it.
     */
    var pendingShortcut: LauncherItem? = null

    override val pendingAction: LauncherItem?
        get() = pendingShortcut

    /**
     * Suspends until the reminder dialog closes. Usage is the total for the reminder's target from
     * its stats up to the current time, shown as whole minutes.
     */
    private suspend fun confirmLaunch(action: AppItem, usageReminder: UsageReminder): Boolean {
        val label = action.label
        val icon: Drawable = action.loadIcon(context)
        val usage = usageReminder.usageStats.totalUsage(
            UsageQuery(usageReminder.target, System.currentTimeMillis()),
        )
        // Converting to minutes truncates, so 14 minutes 50 seconds of usage shows as 14.
        val minutes = usage.toLong(DurationUnit.MINUTES).toInt()
        val result = dialogManager.awaitDialogResult(null, UsageReminderDialog(icon, label, minutes))
        // Any result other than POSITIVE counts as declined.
        return result == DialogResult.POSITIVE
    }

    override fun onShortcutIntent(intent: SesameShortcutItem) {
        val action = intent.shortcutAction
        // Direct calls need the phone permission; ask for it first when it can be requested.
        if (action.category == "call" && !DeviceFlags.isDisabled && DeviceFlags.callEnabled) {
            val gate = phonePermissionGate
            // The early return happens only when the permission is missing and the gate can ask
            // for it; if the gate is unavailable the call intent is launched anyway. After the
            // request, this method does not retry the launch.
            if (!gate.hasPermission("android.permission.CALL_PHONE") && gate.isAvailable) {
                appScope.launch { phonePermissionGate.requestPermission() }
                return
            }
        }
        // setFlags replaces any flags already on the intent, and since Intent builder methods
        // return the same object, the action's stored intent is changed in place.
        val launchIntent = action.intent
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
            )
        contextMenuDeleteHelper.launch(launchIntent)
    }

    /**
     * flags is passed straight to recordAndFinish: openApp uses 128 after a confirmed usage
     * reminder and 0 otherwise.
     */
    fun tryAppLaunchOrRecovery(
        action: AppItem,
        view: View?,
        shortcutState: LaunchSource,
        extras: Bundle?,
        flags: Int,
    ) {
        try {
            // Without useBoundsOnly the payload goes through the router's raw dispatcher;
            // otherwise the item's lazily built launch intent is started directly. Both carry the
            // tapped view's bounds, or null when there is no view.
            if (!action.useBoundsOnly) {
                dispatchRouter.rawDispatcher.dispatchRaw(
                    action.payload,
                    view?.let { ViewUtils.viewBounds(it) },
                    extras,
                )
            } else {
                val launchIntent = action.launchIntent
                // Bounds are written on each launch, so a null view clears bounds left over from
                // an earlier launch of the same intent.
                launchIntent.value.sourceBounds = view?.let { ViewUtils.viewBounds(it) }
                ActivityLauncher.launch(context, launchIntent.value, extras)
            }
            // Reached only if dispatch did not throw. Because it sits inside the try, an exception
            // raised while recording also ends in the catch below.
            recordAndFinish(action, shortcutState, flags)
        } catch (e: Exception) {
            // The recovery path needs both a view and an item that is not suspended; every other
            // failure just shows the not-found toast.
            if (!action.isSuspended && view != null) {
                launchIntentResolver.onLaunchFailed(action, true)
            } else {
                Toasts.showNotFound(context)
            }
        }
    }

    override fun openShortcut(
        shortcut: ActivityShortcut,
        view: View?,
        shortcutState: LaunchSource,
        extras: Bundle?,
    ) {
        val key = shortcut.container
        // A disabled shortcut is handed to launchRunner and is not recorded as opened.
        if (!shortcut.enabled) {
            appScope.launch { launchRunner.onDisabledShortcut(shortcut) }
            return
        }
        when (val kind = shortcut.kind) {
            0 -> {
                // Kind 0 starts a deep shortcut and needs deep-shortcut support on the device;
                // without it the error is reported and nothing launches.
                if (!DeviceFlags.supportsDeepShortcuts) {
                    bottomSheetOpener.report(IllegalStateException("Android version to low"), null)
                    return
                }
                try {
                    // When the shortcut's container carries no user, the current user from
                    // userSource is used.
                    iconCache.startShortcut(
                        key.packageName,
                        shortcut.shortcutId,
                        view?.let { ViewUtils.viewBounds(it) },
                        ActivityOptionsHelper.makeOptions(view),
                        key.user ?: userSource.myUser,
                    )
                    recordAndFinish(shortcut, shortcutState, 0)
                } catch (e: NougatShortcutOpException) {
                    // Only NougatShortcutOpException triggers the fallback; any other exception
                    // from startShortcut propagates to the caller.
                    appScope.launch { launchRunner.fallback(shortcut, e, true) }
                }
            }

            1 -> {
                val intents = shortcut.intents
                try {
                    // Exactly one intent is started singly; any other count, zero included, goes
                    // to launchAll.
                    if (intents.size == 1) {
                        ActivityLauncher.launch(context, intents.first(), extras)
                    } else {
                        ActivityLauncher.launchAll(context, intents, extras)
                    }
                    recordAndFinish(shortcut, shortcutState, 0)
                } catch (e: SecurityException) {
                    // A permission request replaces the failure dialog only for a single intent
                    // with no component and the CALL action, and only when the gate can ask; every
                    // other SecurityException falls through to the dialog.
                    if (intents.size == 1) {
                        val intent = intents.first()
                        // A call intent without a component failed for lack of the phone permission.
                        if (!DeviceFlags.isDisabled && DeviceFlags.callEnabled &&
                            intent.component == null &&
                            intent.action == "android.intent.action.CALL"
                        ) {
                            val gate = phonePermissionGate
                            if (!gate.hasPermission("android.permission.CALL_PHONE") && gate.isAvailable) {
                                appScope.launch { phonePermissionGate.requestPermission() }
                                return
                            }
                        }
                    }
                    Logger.warn(e)
                    // The dialog's flag is true for a SecurityException and false for any other
                    // exception.
                    dialogManager.launchDialog(null, ShortcutLaunchFailedDialog(shortcut, true))
                } catch (e: Exception) {
                    Logger.warn(e)
                    dialogManager.launchDialog(null, ShortcutLaunchFailedDialog(shortcut, false))
                }
            }

            2 -> {
                val intents = shortcut.intents
                // Kind 2 launches only the first intent through the intent launcher; extras and
                // view are not used, and the other intents are ignored.
                if (intents.isEmpty()) {
                    bottomSheetOpener.report(RuntimeException("no intent found"), null)
                    return
                }
                contextMenuDeleteHelper.launch(intents.first())
                recordAndFinish(shortcut, shortcutState, 0)
            }

            // Kind 3 requires a view (requireNotNull throws IllegalArgumentException on null) and
            // passes this handler along, so recording is left to the suspended-click handler.
            3 -> suspendedClickHandler.handle(
                shortcut,
                this,
                shortcutState,
                requireNotNull(view),
            )

            else -> throw SwitchCaseException(kind)
        }
    }

    override suspend fun deleteOrUninstall(action: LauncherItem) {
        when (action) {
            is AppItem -> {
                val payload = action.payload
                // For a package "org.example.notes" this gives "package:org.example.notes", used
                // by the fallback intent.
                val uri = Uri.parse("package:" + payload.packageName())
                try {
                    // setData replaces the URI given to the constructor with one that adds the
                    // class as a fragment, e.g.
                    // "package:org.example.notes#org.example.notes.Main", and the item's user goes
                    // in the user extra.
                    context.startActivity(
                        Intent("android.intent.action.DELETE", uri)
                            .setData(Uri.fromParts("package", payload.packageName(), payload.className()))
                            .putExtra("android.intent.extra.USER", payload.user)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                } catch (e: ActivityNotFoundException) {
                    // The fallback uses the plain package URI and carries no user extra.
                    try {
                        context.startActivity(
                            Intent("android.intent.action.UNINSTALL_PACKAGE", uri)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    } catch (e1: ActivityNotFoundException) {
                        // When neither uninstall screen exists, the user sees a toast and the
                        // second failure is logged.
                        Toasts.showNotFound(context)
                        Logger.error(e1)
                    }
                }
            }

            is ActivityShortcut -> launchRunner.removeShortcut(action)

            else -> throw SwitchCaseException(action)
        }
    }

    override fun openApp(
        action: AppItem,
        view: View?,
        shortcutState: LaunchSource,
        extras: Bundle?,
    ) {
        // With a reminder configured, the launch waits on the dialog in a coroutine: confirming
        // launches with flag 128, while declining records the item with flag 256 and launches
        // nothing.
        val usageReminder = voiceAssistantLauncher.usageReminder
        if (usageReminder != null) {
            appScope.launch {
                if (confirmLaunch(action, usageReminder)) {
                    tryAppLaunchOrRecovery(action, view, shortcutState, extras, 128)
                } else {
                    recordAndFinish(action, shortcutState, 256)
                }
            }
        } else {
            // Without a reminder the launch is immediate and recorded with flag 0.
            tryAppLaunchOrRecovery(action, view, shortcutState, extras, 0)
        }
    }

    override fun executeSystemAction(
        action: SystemActionItem,
        view: View?,
        shortcutState: LaunchSource,
    ) {
        // After the when, every kind that does not throw is recorded, including launches that
        // failed with a toast and coroutine work still running.
        when (val kind = action.kind) {
            // Kind 1 resets the launcher model; kind 2 refreshes the shortcut repository.
            1 -> modelRouter.value.reset()

            2 -> shortcutRepository.refresh()

            3 -> {
                // Kinds 3, 4 and 6 share one pattern: a new cleared task placed over home, source
                // bounds from the view, and the view's options, or default options when
                // makeOptions returns null.
                val intent = Intent("android.intent.action.VOICE_COMMAND")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                intent.sourceBounds = view?.let { ViewUtils.viewBounds(it) }
                val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
                try {
                    context.startActivity(intent, options)
                } catch (e: ActivityNotFoundException) {
                    Toasts.showNotFound(context)
                } catch (e: Exception) {
                    Toasts.showError(context, e)
                }
            }

            4 -> {
                // Restricting the intent to the search app's package means only that app can
                // handle it; if it is missing, the not-found toast shows.
                val intent = Intent("com.google.android.googlequicksearchbox.TEXT_ASSIST")
                    .setPackage("com.google.android.googlequicksearchbox")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                intent.sourceBounds = view?.let { ViewUtils.viewBounds(it) }
                val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
                try {
                    context.startActivity(intent, options)
                } catch (e: ActivityNotFoundException) {
                    Toasts.showNotFound(context)
                } catch (e: Exception) {
                    Toasts.showError(context, e)
                }
            }

            6 -> {
                val name = ComponentName(
                    "com.google.android.googlequicksearchbox",
                    "com.google.android.googlequicksearchbox.SearchActivity",
                )
                val intent = Intent("android.intent.action.MAIN")
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                intent.sourceBounds = view?.let { ViewUtils.viewBounds(it) }
                val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
                // Tracks whether the explicit search activity started, so that the store page is
                // tried only after a failure; the user still sees the first toast.
                var started = true
                try {
                    context.startActivity(intent, options)
                } catch (e: ActivityNotFoundException) {
                    Toasts.showNotFound(context)
                    started = false
                } catch (e: Exception) {
                    Toasts.showError(context, e)
                    started = false
                }
                // Fall back to the store page of the search app.
                if (!started) {
                    val marketIntent = Intent("android.intent.action.VIEW")
                    marketIntent.data = Uri.Builder().scheme("market").authority("details")
                        .appendQueryParameter("id", "com.google.android.googlequicksearchbox").build()
                    marketIntent.putExtra(
                        "android.intent.extra.REFERRER",
                        Uri.Builder().scheme("android-app").authority(context.packageName).build(),
                    )
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                    marketIntent.sourceBounds = view?.let { ViewUtils.viewBounds(it) }
                    val marketOptions =
                        ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
                    try {
                        context.startActivity(marketIntent, marketOptions)
                    } catch (e: ActivityNotFoundException) {
                        Toasts.showNotFound(context)
                    } catch (e: Exception) {
                        Toasts.showError(context, e)
                    }
                }
            }

            7 -> launchMutex.tryLock()

            // Kind 20 shows a popup anchored at the bottom on the view, which may be null.
            20 -> launchFailureReceiver.get(true, PopupAnchor.BOTTOM_HSI).popup.show(view)

            21 -> SettingsActivity.open(context, view)

            24 -> {
                // Kind 24 needs a view; without one an unavailable toast shows, yet the item is
                // still recorded below.
                if (view != null) {
                    suspendedClickHandler.handle(action, this, shortcutState, view)
                } else {
                    Toasts.showUnavailable(context)
                }
            }

            // Kind 90 does nothing but is still recorded.
            90 -> {}

            // Kind 100 only shows a toast and launches nothing.
            100 -> Toast.makeText(
                context,
                "Deprecated: Use the secret command '/restart-activity-shortcut' instead.",
                Toast.LENGTH_LONG,
            ).show()

            // Kinds 16 and 17 expand the status bar in a coroutine, differing only in the boolean
            // passed.
            16 -> appScope.launch { StatusBarExpander.expand(context, true) }

            17 -> appScope.launch { StatusBarExpander.expand(context, false) }

            // Always rejected.
            18 -> require(false)

            else -> throw SwitchCaseException(kind)
        }
        // Reached by every kind except 18 and unknown kinds, which throw before recording.
        recordAndFinish(action, shortcutState, 0)
    }

    override fun recordAndFinish(
        action: LauncherItem,
        shortcutState: LaunchSource,
        flags: Int,
    ) {
        // The pending action is updated before the throttle check, so it changes even when no
        // analytics event is logged.
        pendingShortcut = action
        val launcherModel = modelRouter.value
        val tracker = analyticsTracker
        val now = System.currentTimeMillis()
        // State, time and source flags are captured now, so the record reflects the moment of
        // opening rather than when the coroutine runs.
        val state = launcherModel.currentState()
        val isActionItem = shortcutState is ActionItemSource
        val isDirect = shortcutState is DirectSource
        val isListKind13 = shortcutState is ListSource && shortcutState.kind == 13
        // Open events are logged at most once every 30 minutes per item.
        var shouldLog = true
        // With nextOpenLogTime 0 and an open at 1,000,000 ms, events log and the next allowed time
        // becomes 2,800,000; an open at 2,000,000 logs nothing.
        if (now >= action.nextOpenLogTime) {
            action.nextOpenLogTime = 1800000L + now
        } else {
            shouldLog = false
        }
        if (shouldLog) {
            val analytics = tracker.analytics
            if (isActionItem) {
                // Both events share one throttle; open_action_item is added only for action-item
                // sources.
                analytics.logEvent("open_action_item")
            }
            analytics.logEvent("open_item")
        }
        // recordOpen runs on every call, throttled or not, on the tracker's scope instead of
        // appScope.
        tracker.scope.launch {
            tracker.recordOpen(state, isActionItem, isDirect, isListKind13, flags, action, now)
        }
    }
}
