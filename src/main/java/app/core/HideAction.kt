package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** Hides the app from the launcher's lists: its stored row gets the hidden flag. */
class HideAction(private val builder: AppListBuilder, private val target: ActivityRequest) : () -> Unit {
    override fun invoke() {
        if (target.record == null) return
        val koin = GlobalContext.get()
        val model = koin.get<LauncherModel>()
        koin.get<CoroutineScope>().launch {
            model.runSuspend(0) { changes ->
                // The row as stored now: an open counted since the popup showed stays counted.
                val record = model.findCachedItem(target).record!!
                record.flags = record.flags or ActivityData.FLAG_HIDDEN
                changes.addLauncherItem(record)
            }
        }
    }
}
