package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.graphics.drawable.Drawable
import android.os.Process
import android.preference.PreferenceManager
import dralalio.launcher.dialog.LauncherDialog
import org.koin.core.context.GlobalContext

// What AppIconRefresher reads of the model, the system and its dialog.

/** Draws an app's icon as the launcher shows it: the icon provider's (an icon pack's) or its own, at the icon size setting. */
class ActivityIconLoader(private val context: Context) {
    /** [fallback] stands in for the app's own icon when the provider has none; [badged] adds the work-profile badge. */
    fun loadIcon(info: LauncherActivityInfo, provider: IconProvider?, fallback: Drawable?, badged: Boolean): AppIcon? {
        // A given fallback wins over the app's own icon; density 0 asks for the default density.
        val own = fallback ?: if (badged) info.getBadgedIcon(0) else info.getIcon(0)
        // The provider's icon first, then the app's own; null only when both are missing.
        val icon = provider?.getIcon(context, own, ComponentKey(info.componentName.packageName, info.user), 0) ?: own ?: return null
        // The size setting is read on each call, so a changed setting applies to the next icon.
        val size = IconRenderer(context, PreferenceManager.getDefaultSharedPreferences(context)).iconSizePx()
        // The cast throws if render gives anything other than an AppIcon.
        return IconRenderer.render(size, icon) as AppIcon
    }
}

/**
 * A new loader on each read, with the Context taken from Koin's global container.
 */
val LauncherModel.iconLoader: ActivityIconLoader get() = ActivityIconLoader(GlobalContext.get().get())

/** The launcher activity of [component] in the launcher's own profile, or null when it is not installed. */
fun LauncherApps.getActivityInfo(component: ComponentName): LauncherActivityInfo? =
    getActivityList(component.packageName, Process.myUserHandle()).firstOrNull { it.componentName == component }

/** The context a dialog's content draws its icons in. */
val LauncherDialog<*>.items: Context get() = context
