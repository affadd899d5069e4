package app.core

import android.os.Process
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** Creates a folder (a stored shortcut of kind 3, under the default folder name) and adds the item to it. */
class CreateFolderAction(private val builder: AppListBuilder, private val target: LauncherItem) : () -> Unit {
    override fun invoke() {
        val koin = GlobalContext.get()
        val context = (target as DataHost).context
        val name = context.getString(R.string.pop_up_folder_default_name)
        val user = koin.get<SettingsStore>().getSerialNumber(Process.myUserHandle())
        koin.get<CoroutineScope>().launch {
            val folder = koin.get<LauncherModel>().runSuspend(0) {
                it.addItem(ShortcutEntity(ShortcutRow(0, context.packageName, "", user, "folder-" + System.nanoTime(), "", "", name, name, 0, null,
                    System.currentTimeMillis(), 3, 0, 0, null, null, 0)))
            }
            koin.get<FeedRepository>().addToFeed(folder.componentKey, target)
        }
    }
}
