package app.core

/** Whether this app is the default home, the set-launcher prompt's suppression and version expiry. */
interface LauncherStateListener {
    fun setSuppressPrompt(suppress: Boolean)
    fun isSuppressPrompt(): Boolean
    fun setFirstStartTime(time: Long)
    fun getFirstStartTime(): Long
    suspend fun refreshDefaultLauncher(force: Boolean): Boolean
    fun isVersionExpiredCached(): Boolean
    fun refreshVersionExpired()
    fun isBlacklisted(): Boolean
    fun getLastSetAsDefaultDate(): Long
    fun addListener(listener: Listener)

    /** Told when the default-home state or the version expiry changes. */
    interface Listener {
        // Both flags come in one call, so a listener never sees one updated without the other.
        fun onStateChanged(isDefault: Boolean, suppressed: Boolean)
        fun onVersionExpiredChanged()
    }
}
