/*
 * Sums an app's foreground time from midnight of the query's day up to the query time, using the
 * system's aggregated usage stats.
 */
package app.core

import android.app.usage.UsageStatsManager
import java.util.Calendar
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How long an app has been in the foreground today, up to [time]. */
class UsageQuery(val packageName: String, val time: Long)

fun UsageStatsManager.totalUsage(query: UsageQuery): Duration {
    /**
     * Midnight is taken in the default time zone, so a time of 15:30 gives a window of 15.5 hours.
     */
    val start = Calendar.getInstance().apply {
        timeInMillis = query.time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    val stats = queryAndAggregateUsageStats(start, query.time)[query.packageName]
    /**
     * A package with no stats gives zero.
     */
    return (stats?.totalTimeInForeground ?: 0L).milliseconds
}
