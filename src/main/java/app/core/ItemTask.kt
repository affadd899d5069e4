package app.core

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A change of the launcher's items that runs as one batch of the model ([ItemRepository.runSuspend]) under [id]:
 * [execute] hands the changed rows to the batch. The first argument is kept as its callers give it.
 */
abstract class ItemTask(
    flag: Boolean,
    @JvmField val coroutineScope: CoroutineScope3,
    @JvmField val appSettings: AppSettings,
    @JvmField val database: Database,
    @JvmField val id: Int,
) {
    /** The model, where the task's item is looked up in its newest version. */
    @JvmField val scope = Items(appSettings)

    abstract fun execute(sink: AppSettings.Companion): Any

    /** Runs the task in its scope. */
    fun launch(): Job = coroutineScope.launch { run() }

    /**
     * The model is read when run starts, and the batch is stored only after execute returns.
     */
    suspend fun run(): Any = appSettings.model.value.runSuspend(id) { batch ->
        execute(object : AppSettings.Companion {
            override fun onInfo(info: ItemInfo) {
                // Only the row, the edited title and flags, and the row's rank reach the batch.
                batch.addLauncherItem(ActivityRecord(info.row, info.title, info.flags, info.row.rank))
            }

            override fun onRecord(record: StoredRecord) {
                batch.addItem(ShortcutState(record).also { it.normalizedLabel = record.encodedLabel })
            }
        })
    }

    class Items(private val appSettings: AppSettings) {
        /**
         * Only DataHost items are looked up; any other item comes back as given.
         */
        fun resolve(item: LauncherItem): LauncherItem =
            if (item is DataHost) appSettings.model.value.findCachedItem(item) else item
    }
}
