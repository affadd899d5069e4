/*
 * Keeps a lock-guarded mapping between the device's user profiles and their serial numbers, built
 * from UserManager at construction and rebuilt whenever a managed profile is added or removed.
 * Lookups for the launcher's own user are answered from fields fixed at construction, without
 * taking the lock. Null or unknown users map to -1, which validateSerial rejects. Quiet mode is
 * read into a one-time snapshot and toggled for the other profiles on a background dispatcher.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.util.ArrayMap
import dralalio.launcher.util.EntityException
import kotlin.collections.ArrayList

internal class UserProfileManager(context: Context, profileObserver: ProfileObserver) : SettingsStore,
    ProfileObserver.Listener {
    private val userManager: UserManager = ServiceLocator.getSystemService(context, UserManager::class.java)
    private val packageManager: PackageManager = context.packageManager
    override val myUser: UserHandle = Process.myUserHandle()
    override val mySerial: Long = userManager.getSerialNumberForUser(myUser)

    // Synchronize on itself
    lateinit var userSerials: ArrayMap<UserHandle, Long>
    /**
     * Inverse of userSerials; refreshProfiles fills both from the same loop, so a serial found in
     * one maps back through the other.
     */
    lateinit var serialToUser: SerialHandleMap<UserHandle>


    init {
        // Runs before the listener is added, so both lateinit maps are set before any broadcast or
        // getter can read them.
        refreshProfiles()
        profileObserver.addListener(this)
    }


    override fun getBadgedLabel(
        packageName: String?, user: UserHandle?
    ): String {
        // A null package yields an empty label; a package with a null user is returned unbadged.
        var label = packageName ?: ""
        if (packageName != null && user != null) {
            label = packageManager.getUserBadgedLabel(packageName, user).toString()
        }
        return label
    }

    override fun getUserHandles(): ArrayList<UserHandle> {
        synchronized(this) {
            // Copies the keys so callers can iterate after the lock is released.
            return ArrayList(
                userSerials.keys
            )
        }
    }

    override fun getSerialNumber(user: UserHandle?): Long {
        // The own user skips the lock and map lookup; null or unmapped users yield -1.
        if (isMyUser(user)) {
            return mySerial
        }
        if (user == null) {
            return -1
        }
        synchronized(this) {
            return userSerials[user] ?: -1
        }
    }

    override fun getValidSerialNumber(user: UserHandle?): Long {
        val serial = getSerialNumber(user)
        validateSerial(serial)
        return serial
    }

    fun refreshProfiles() {
        synchronized(this) {
            // Both maps are replaced before the query, so if userProfiles is null the early return
            // leaves them empty and only the own user still resolves.
            serialToUser = SerialHandleMap()
            userSerials = ArrayMap()
            val profiles =
                userManager.userProfiles ?: return
            for (profile in profiles) {
                val serial = userManager.getSerialNumberForUser(profile)
                serialToUser.put(serial, profile)
                userSerials.put(profile, serial)
            }
        }
    }

    fun hasMultipleProfiles(): Boolean {
        synchronized(this) { return userSerials.size > 1 }
    }

    override fun getUserForSerial(serialNumber: Long): UserHandle? {
        if (mySerial == serialNumber) {
            return myUser
        }
        synchronized(this) {
            return serialToUser.get(serialNumber, null)
        }
    }

    override fun isMyUser(user: UserHandle?): Boolean {
        return user == myUser
    }

    override fun validateSerial(serial: Long): Long {
        if (serial == -1L) {
            throw EntityException("serial number invalid")
        }
        return serial
    }

    override fun onProfileBroadcast(intent: Intent, action: String?) {
        // Other profile broadcasts leave the maps unchanged.
        if (action == Intent.ACTION_MANAGED_PROFILE_ADDED || action == Intent.ACTION_MANAGED_PROFILE_REMOVED
        ) {
            refreshProfiles()
        }
    }

    /**
     * Creates an instance of [QuietModeState] with the current quiet mode values for all known users.
     */
    override fun createQuietModeState(): SettingsStore.QuietModeState {
        synchronized(this) { return QuietModeState() }
    }

    /**
     * Returns whether quiet mode was successfully updated for all known profiles except the launcher's own profile.
     * If this operation fails for at least one user, the quiet mode state of some profiles may have changed while others remain the same.
     */
    override suspend fun updateQuietMode(enableQuietMode: Boolean): Boolean {
        return applyQuietMode(this, enableQuietMode)
    }

    // Quiet mode values are read once, when the state is created.
    private inner class QuietModeState : SettingsStore.QuietModeState {
        /**
         * Skipped entirely with a single profile, giving an empty map; where the query is
         * unsupported, each user reads false.
         */
        val quietModes: Map<UserHandle, Boolean> = getUserHandles()
            .takeIf { it.size > 1 }
            ?.associateWith {
                if (PlatformSupport.supportsQuietModeQuery) userManager.isQuietModeEnabled(
                    it
                ) else false
            }
            ?: emptyMap()

        override fun isQuietModeEnabled(user: UserHandle): Boolean {
            // Users absent from the snapshot, including profiles added after it was taken, report
            // false.
            return quietModes[user] ?: false
        }
    }

    private companion object {
        @JvmStatic
        suspend fun applyQuietMode(manager: UserProfileManager, enableQuietMode: Boolean): Boolean {
            // Without platform support, no profile is touched.
            if (!PlatformSupport.supportsQuietModeRequest) {
                return false
            }
            return try {
                ContextSwitcher.withContext(WorkerDispatchers.background) {
                    // With a single profile there is nothing to toggle.
                    if (!manager.hasMultipleProfiles()) {
                        return@withContext false
                    }
                    for (user in manager.getUserHandles()) {
                        // The launcher's own profile is never requested.
                        if (user != manager.myUser) {
                            // Only managed (work) profiles are paused or resumed.
                            if (PlatformSupport.supportsManagedProfileCheck && !manager.userManager.isManagedProfile(user.identifier)) {
                                // When the managed-profile check is unsupported, every other
                                // profile is requested.
                                continue
                            }
                            QuietModeCompat.requestQuietModeEnabled(manager.userManager, enableQuietMode, user)
                        }
                    }
                    Unit
                }
                true
            } catch (e: SecurityException) {
                false
            }
        }
    }
}
