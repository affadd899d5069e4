package app.core

import android.os.Build

/** Whether the system bars can be drawn light (light navigation bars came with API 27). */
object LightSystemBars {
    /**
     * Read on every access, never cached; O_MR1 is API 27.
     */
    val enabled: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
}
