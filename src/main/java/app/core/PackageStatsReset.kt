package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sets the times opened of the packages' apps back to 0, through the model. */
class PackageStatsReset(packages: Set<PackageUser>, scope: CoroutineScope, statsStore: Any?, database: Any?, dispatcher: ItemRepository) {
    /** What a reset needs, as the details dialog is given it. */
    class Helper(@JvmField val scope: CoroutineScope, @JvmField val statsStore: Any?, @JvmField val database: Any?,
                 @JvmField val dispatcher: ItemRepository)

    init {
        scope.launch {
            // Rewrites each visible app of a listed package with 0 in that field, all in one model
            // batch.
            dispatcher.runSuspend(0) { batch ->
                for (app in dispatcher.getVisibleItems()) {
                    // Items without a record cannot match a package and are skipped.
                    val row = app.record ?: continue
                    if (PackageUser(row.packageName, row.user) in packages) batch.addLauncherItem(ActivityRecord(row, row.flags, 0))
                }
            }
        }
    }
}
