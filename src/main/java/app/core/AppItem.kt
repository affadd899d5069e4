package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View

/** An app's launcher activity as a launcher item. */
class AppItem(
    val info: LauncherActivityInfo,
    key: ItemKey,
    flags: Int,
    payload: Payload,
    rank: Int = 0,
    /** The title shown: the app's own, or the user's (a renamed app). */
    label: String = info.label.toString(),
) : ActivityRequest(
    ComponentKey(info.componentName.packageName, info.user), key, label, rank, flags, payload,
    ActivityKey(info.componentName, info.user),
) {
    /** The launch target itself: package, activity and profile. */
    val payload: AppItem get() = this

    val user get() = info.user

    /** Apps of the launcher's own profile start through their cached launch intent, others through LauncherApps. */
    val useBoundsOnly: Boolean get() = info.user == Process.myUserHandle()

    /**
     * Built once on first use. The two flags start the app as a launcher does: in a new task, or
     * by bringing its existing task forward and resetting it if needed.
     */
    val launchIntent: Lazy<Intent> = lazy {
        Intent.makeMainActivity(info.componentName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    }

    /**
     * Infix and binds tighter than !=, so this tests the FLAG_SUSPENDED bit.
     */
    override val isSuspended: Boolean
        get() = info.applicationInfo.flags and ApplicationInfo.FLAG_SUSPENDED != 0

    fun packageName(): String = info.componentName.packageName

    fun className(): String = info.componentName.className

    fun loadIcon(context: Context): Drawable = createIcon(context)

    /** Its custom icon, else the applied icon pack's icon for it, else its own. */
    override fun createIcon(context: Context): Drawable = IconLoader.stored(context, info.componentName)?.loadDrawable()
        ?: info.getBadgedIcon(0).let { own -> IconRegistry.getIconProvider()?.getIcon(context, own, container, 0) ?: own }

    /**
     * Only an ItemActionHandler can open it; any other handler fails the cast with
     * ClassCastException.
     */
    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
        (itemBinder as ItemActionHandler).openApp(this, originView, launchCallback, overrideOptions)
    }
}
