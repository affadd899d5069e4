package app.core

import android.os.Build

/** What the device's Android version offers. */
object SdkLevels {
    /** Widget features (reconfigurable widgets) came with Android 9. */
    @JvmField val supportsWidgetFeatures = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
