/*
 * Tracks whether the app resolves as the default home activity and whether its version has
 * expired, and tells registered listeners when either changes. Default status is cached in memory
 * and refreshed by refreshDefaultLauncher, which resolves HOME on the IO dispatcher. The expiry
 * flag is recomputed from remote config on demand or on lifecycle start, at most once per 24
 * hours. Prompt suppression, first start time and last set-as-default date live in
 * SharedPreferences.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.days

/**
 * Tracks whether this app is the device's default home app, whether the
 * set-launcher prompt is suppressed and whether this app version has expired.
 * The expiry check reruns at most once every 24h.
 */
internal class DefaultLauncherPrompt(
    private val context: Context,
    private val remoteConfig: ConfigStore,
    private val prefs: SharedPreferences,
    appLifecycle: AppLifecycle,
) : LauncherStateListener, DefaultLauncherState, Callback<Any?> {

    private val listeners = mutableListOf<LauncherStateListener.Listener>()

    /**
     * Starts true, so listeners hear about the first refresh only if it finds the app is not the
     * default.
     */
    private var defaultLauncher: Boolean = true
    private var versionExpired: Boolean = false
    /**
     * Zero makes the first onStart always run the expiry check.
     */
    private var lastCheckTime: Long = 0L

    init {
        appLifecycle.lifecycle.addListener(this)
        remoteConfig.register(this)
    }

    override fun onStart() {
        val now = System.currentTimeMillis()
        // A check at time T blocks rechecks until T plus 86,400,000 ms has passed.
        if (now > lastCheckTime + 24 * 60 * 60 * 1000) {
            lastCheckTime = now
            setVersionExpired(isVersionExpired())
        }
    }

    override fun setSuppressPrompt(suppress: Boolean) {
        // Writes and notifies only on a real change, and passes the cached default flag rather
        // than resolving it again.
        if (suppress != isSuppressPrompt()) {
            putBoolean(prefs, SUPPRESS_SET_LAUNCHER_PROMPT, suppress)
            listeners.forEach { it.onStateChanged(defaultLauncher, isSuppressPrompt()) }
        }
    }

    override fun isSuppressPrompt(): Boolean =
        prefs.getBoolean(SUPPRESS_SET_LAUNCHER_PROMPT, false)

    override fun setFirstStartTime(time: Long) {
        prefs.edit { putLong(FIRST_START_TIME, time) }
    }

    /**
     * When nothing is stored, this falls back to the current time, so an unset value looks like a
     * start just now.
     */
    override fun getFirstStartTime(): Long =
        prefs.getLong(FIRST_START_TIME, System.currentTimeMillis())

    override suspend fun refreshDefaultLauncher(force: Boolean): Boolean {
        val isDefault = resolveIsDefaultLauncher()
        if (defaultLauncher != isDefault) {
            defaultLauncher = isDefault
            listeners.forEach { it.onStateChanged(isDefault, isSuppressPrompt()) }
        }
        // True when already the default, or when forced while the prompt is suppressed. Otherwise
        // false.
        if (isDefault) return true
        if (force && isSuppressPrompt()) return true
        return false
    }

    override fun isVersionExpiredCached(): Boolean = versionExpired

    override fun refreshVersionExpired() {
        setVersionExpired(isVersionExpired())
    }

    override fun isBlacklisted(): Boolean {
        val blacklisted = remoteConfig.findIndices("blacklisted_versions", null)
        // A null or empty list counts as not blacklisted. Otherwise the constant 815 must appear
        // in it.
        return !blacklisted.isNullOrEmpty() && 815 in blacklisted
    }

    override fun getLastSetAsDefaultDate(): Long =
        prefs.getLong(LAST_SET_AS_DEFAULT_DATE, 0L)

    override fun addListener(listener: LauncherStateListener.Listener) {
        listeners += listener
    }

    /** True if this app currently resolves as the preferred HOME. */
    suspend fun resolveIsDefaultLauncher(): Boolean {
        val info: ActivityInfo? = withContext(Dispatchers.IO) {
            context.packageManager.resolveActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY,
            )?.activityInfo
        }
        // Null activity info counts as not the default.
        return info != null && info.packageName == "dralalio.launcher"
    }

    fun isVersionExpired(): Boolean {
        val now = System.currentTimeMillis()
        // start of the expiration period, epoch millis
        val expirationStart = 1675711118497L
        // Without a remote value, the window ends 180 days after the fixed start.
        val expirationLength = remoteConfig.getLong("app_version_expiration_length") ?: DAYS_180
        // The time window is checked first, then the remote minimum, then the blacklist, and the
        // first match returns true.
        if (now > expirationStart + expirationLength) return true
        val minVersionCode = remoteConfig.getLong("min_version")
        // A missing remote minimum skips this check.
        if (minVersionCode != null && 815L < minVersionCode) return true
        return isBlacklisted()
    }

    fun setVersionExpired(expired: Boolean) {
        if (versionExpired != expired) {
            versionExpired = expired
            listeners.forEach { it.onVersionExpiredChanged() }
        }
    }

    /**
     * Registered with remoteConfig in init but does nothing, so new config values are only read at
     * the next expiry check.
     */
    override fun accept(param1: Any?) {}

    companion object {
        private const val LAST_SET_AS_DEFAULT_DATE = "dralalio.launcher.key.LAST_SET_AS_DEFAULT_DATE"
        private const val SUPPRESS_SET_LAUNCHER_PROMPT = "dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT"
        private const val FIRST_START_TIME = "dralalio.launcher.key.FIRST_START_TIME"
        private val DAYS_180 = (180.days).inWholeMilliseconds
    }
}
