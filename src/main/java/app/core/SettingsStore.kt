package app.core

import android.os.UserHandle

/** The device's user profiles: serial numbers, badged labels and quiet mode (paused work profile). */
interface SettingsStore {
    val myUser: UserHandle
    val mySerial: Long
    /**
     * Read through getUserHandles on each access, not stored.
     */
    val users: List<UserHandle>
        get() = getUserHandles()
    /**
     * Here the primary user is always the launcher's own profile.
     */
    val primaryUser: UserHandle
        get() = myUser

    /** The launcher's own profile. */
    fun userHandle(): UserHandle = myUser

    /** The launcher's own profile's serial number. */
    fun userSerial(): Long = mySerial

    fun getBadgedLabel(packageName: String?, user: UserHandle?): String
    fun getUserHandles(): List<UserHandle>
    fun getSerialNumber(user: UserHandle?): Long
    fun getValidSerialNumber(user: UserHandle?): Long
    fun getUserForSerial(serialNumber: Long): UserHandle?
    fun isMyUser(user: UserHandle?): Boolean

    /** Integrations (Sesame) serve the launcher's own profile only. */
    fun isIntegrationReady(user: UserHandle?): Boolean = isMyUser(user)

    /** The serial number of the launcher's own profile. */
    fun getUserHandle(): Long = mySerial
    fun validateSerial(serial: Long): Long
    fun createQuietModeState(): QuietModeState
    /**
     * A suspend call, so callers must be in a coroutine.
     */
    suspend fun updateQuietMode(enableQuietMode: Boolean): Boolean

    /**
     * Built by createQuietModeState and asked once per profile.
     */
    interface QuietModeState {
        fun isQuietModeEnabled(user: UserHandle): Boolean
    }
}
