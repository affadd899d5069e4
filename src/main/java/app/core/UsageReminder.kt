package app.core

import android.app.usage.UsageStatsManager

/** The app whose use today is shown before an app opens. */
class UsageReminder(val target: String, val usageStats: UsageStatsManager)
