package app.core

import android.os.UserHandle
import android.os.UserManager

/** Pauses or resumes a profile through UserManager. */
object QuietModeCompat {
    /**
     * JvmStatic lets Java callers reach it without INSTANCE.
     */
    @JvmStatic
    fun requestQuietModeEnabled(userManager: UserManager, enableQuietMode: Boolean, user: UserHandle): Boolean =
        userManager.requestQuietModeEnabled(enableQuietMode, user)
}
