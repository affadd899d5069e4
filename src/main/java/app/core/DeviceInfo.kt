package app.core

import android.os.Build

/**
 * These flags are read once, the first time the object is used.
 */
object DeviceInfo {
    /** Media notifications carry a large icon (the artwork) from Android 6. */
    @JvmField val supportsLargeIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
