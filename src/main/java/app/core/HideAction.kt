package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** Hides the app from the launcher's lists: its stored row gets the hidden flag. */
class HideAction(private val builder: AppListBuilder, private val target: ActivityRequest) : () -> Unit {
    override fun invoke() {
        val record = target.record ?: return
        val koin = GlobalContext.get()
        koin.get<CoroutineScope>().launch {
            koin.get<LauncherModel>().runSuspend(0) { changes ->
                record.flags = record.flags or ActivityData.FLAG_HIDDEN
                changes.addLauncherItem(record)
            }
        }
    }
}
