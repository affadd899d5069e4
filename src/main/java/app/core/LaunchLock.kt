package app.core

/** The lock-screen action as the system actions reach it (action 7). */
interface LaunchLock {
    val isSupported: Boolean

    fun canLock(): Boolean

    fun loadLockScreenActionEnabled(): Boolean

    /** Locks the screen, or asks the user for what locking needs; true when the request was handled. */
    fun tryLock(): Boolean

    fun toggleWorkaround()

    fun showEnableDialog()

    fun shouldUseLock(): Boolean
}
