/*
 * Decides whether and how the launcher can lock the screen, choosing between a root shell
 * power-key event and an accessibility service global action. Two preference-backed flags, the
 * action toggle and the workaround toggle, are cached in fields and refreshed by the change
 * listener registered at construction, so canLock and tryLock read the latest stored values. When
 * locking cannot go ahead, dialogs are launched on the coroutine scope to explain why or to send
 * the user to enable the service.
 */
package dralalio.launcher.lock_screen

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.ViewHost
import android.view.View
import com.topjohnwu.superuser.Shell
import app.core.AccessibilityServiceDialogs
import app.core.ErrorLogger
import app.core.EventTracker
import app.core.FeatureFlags
import app.core.HomeMode
import app.core.HomeStateController
import app.core.IntentUtils
import app.core.LaunchLock
import app.core.LockScreenHelpAction
import kotlin.Lazy as LazyValue
import app.core.TextResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class LockScreenController(
    private val scope: CoroutineScope,
    @JvmField val context: Context,
    @JvmField val preferences: SharedPreferences,
    private val keyguard: EventTracker,
    private val dialogs: DialogManager,
    private val lockTargetProvider: LazyValue<HomeStateController>,
) : SharedPreferences.OnSharedPreferenceChangeListener, LaunchLock {

    /**
     * Copied once from the companion flag at construction, so it does not change for this
     * instance.
     */
    val isAvailable = isLockActionSupported

    /**
     * Cached copy of the stored toggle; it is false when unset and is kept current by
     * onSharedPreferenceChanged.
     */
    private var lockScreenActionEnabled = loadLockScreenActionEnabled()

    /**
     * False when unset; when true, tryLock takes the root shell path even if the accessibility
     * path is available.
     */
    @JvmField var useWorkaround = preferences.getBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", false)

    init {
        // Registered during construction so that both cached fields follow later edits, including
        // the one written by toggleWorkaround.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun canLock(): Boolean {
        // Returns false early when the action toggle is off or the keyguard check fails.
        if (!lockScreenActionEnabled || !keyguard.toggleWorkaround()) return false
        // Only the HOME and ALL modes attempt a lock; every other mode returns false without side
        // effects.
        return when (lockTargetProvider.value.homeMode) {
            HomeMode.HOME, HomeMode.ALL -> tryLock()
            else -> false
        }
    }

    override fun loadLockScreenActionEnabled(): Boolean {
        return preferences.getBoolean("dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED", false)
    }

    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences,
        key: String?
    ) {
        // Keys other than the two lock preferences are ignored, and a null key matches neither
        // branch.
        when (key) {
            "dralalio.launcher.key.LOCK_SCREEN_ACTION_ENABLED" -> {
                lockScreenActionEnabled = loadLockScreenActionEnabled()
            }

            "dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND" -> {
                useWorkaround =
                    preferences.getBoolean(key, false)
            }
        }
    }

    override fun tryLock(): Boolean = when {
        // Returns true as soon as the coroutine is launched, before the shell result is known; a
        // failed lock is handled later inside the coroutine.
        useWorkaround -> {
            scope.launch {
                // Simulates a power key press through a root shell
                val locked = suspendCoroutine<Boolean> { continuation ->
                    Shell.cmd("input keyevent 26").submit(PowerKeyCallback(continuation))
                }
                if (!locked) {
                    // After a failed shell lock, devices with the accessibility path get the
                    // enable dialog, and others get a not-supported warning with a learn-more
                    // button.
                    when {
                        isLockActionSupported -> showEnableDialog()
                        else -> dialogs.launchDialog {
                            setMessageRes(R.string.not_supported_warning)
                            setPositiveButton(R.string.button_learn_more, 0, false, false, true,
                                LockScreenHelpAction(null) as suspend ViewHost.(View) -> Unit)
                        }
                    }
                }
            }
            true
        }

        // Reached only when the workaround is off; both conditions read
        // FeatureFlags.supportsAccessibility.
        isLockActionSupported && FeatureFlags.supportsAccessibility -> {
            // Null when no running service instance is held.
            val service = LockScreenService.instance?.get()
            when {
                service != null -> {
                    // A false result from the global action only shows an error toast; no other
                    // lock route is tried.
                    if (!service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)) {
                        ErrorLogger.showToast(context)
                    }
                }

                // Looks for LockScreenService in the secure settings list of enabled accessibility
                // services.
                IntentUtils.isServiceEnabled(
                    context,
                    LockScreenService::class.java,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                ) -> {
                    // The service is enabled in the settings but not running
                    scope.launch {
                        AccessibilityServiceDialogs.showServiceBroken(
                            context,
                            dialogs,
                            R.string.accessibility_service_broken_title,
                            R.string.accessibility_service_broken_text_explanation
                        ) {}
                    }
                }

                else -> {
                    showEnableDialog()
                }
            }
            // Every sub-case returns true, whether it locked the screen or only showed feedback.
            true
        }

        else -> false
    }

    override fun toggleWorkaround() {
        // Writes the inverse of the cached value; useWorkaround changes only when the registered
        // listener sees this edit.
        preferences.edit {
            putBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", !useWorkaround)
        }
    }

    override fun showEnableDialog() {
        dialogs.launchDialog {
            setMessageRes(R.string.pref_lock_screen_implementation)
            setLayoutRes(R.layout.dialog_content_enable_setting) { _, _ -> }
            setMessage(
                TextResources.concat(
                    context,
                    R.string.concatenation_double_newline,
                    R.string.accessibility_service_disabled_v2,
                    R.string.accessibility_service_summary_v2
                ), false, false
            )
            setPositiveButton(R.string.button_i_understand, 0, false, false, true,
                OpenAccessibilitySettings(this@LockScreenController, null) as suspend ViewHost.(View) -> Unit)
            // The label comes from the stored toggle, read when the dialog is built: Disable when
            // it is on, Keep disabled when it is off.
            setNegativeButton(
                if (loadLockScreenActionEnabled()) R.string.button_disable else R.string.button_keep_disabled, true,
                DisableLockScreenAction(this@LockScreenController, null) as suspend ViewHost.(View) -> Unit
            )
        }
    }

    override val isSupported: Boolean
        get() = isAvailable

    override fun shouldUseLock(): Boolean {
        // True when either locking route could be used, whether or not the accessibility service
        // is currently enabled.
        return isLockActionSupported || useWorkaround
    }

    companion object {
        /**
         * JvmField exposes it to Java callers as a static field.
         */
        @JvmField
        val isLockActionSupported = FeatureFlags.supportsAccessibility
    }
}
