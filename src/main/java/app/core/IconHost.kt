package app.core

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** What the icon-pack screens ([TaskScope]) are opened from: it applies the pack picked and opens their screens. */
interface IconHost {
    /** Applies the pack [entry], picked in the chooser opened for [request] ([IconAssistant.applyChoice]). */
    fun applyIconChoice(entry: IconPackEntry, request: IconRequest) {
        val koin = GlobalContext.get()
        // The work is launched in TaskScope's coroutine scope, and this method returns at once.
        koin.get<TaskScope>().coroutineScope.launch {
            // Without a bound PackageIdentifier, a new one is passed in.
            koin.get<IconAssistant>().applyChoice(entry, koin.getOrNull<PackageIdentifier>() ?: PackageIdentifier())
        }
    }

    /** Opens [screen] over the host. */
    fun navigate(screen: ManualReplacementScreen) = screen.show()

    /** Shows the icons anew on the home page. */
    fun iconsChanged() {
        // Does nothing when no PackageIdentifier is bound or its state is null.
        GlobalContext.get().getOrNull<PackageIdentifier>()?.state?.refresh()
    }
}

/** A dialog that is on show, as the dialog manager holds it. */
typealias HostedDialog = DialogContentBase

/** The Pro features that a purchase button offers. */
typealias ProFeature = FeatureFlag

/** What a chooser is opened for: the apps whose icons the pack picked gives (the preview shows one of them). */
class IconRequest(val apps: List<AppItem>) {
    /**
     * allApps gives a request with no apps when no LauncherModel is bound. Only AppItem entries of
     * the current state are kept.
     */
    companion object {
        /** All the launcher's apps. */
        fun allApps() = IconRequest(GlobalContext.get().getOrNull<LauncherModel>()?.currentState().orEmpty().filterIsInstance<AppItem>())
    }
}

/** The [icon] that a pack has for one of the requested apps: the preview of the pack. */
class IconMapping(val provider: XmlIconProvider, val app: AppItem, val icon: Drawable) {
    /** The icon, loaded from the pack when [find] found it. */
    fun loadPreview(scheduler: Scheduler, navigator: Navigator): Drawable = icon

    companion object {
        /** The first requested app that the pack [entry] has an icon for; null when it has none (or isn't a pack). */
        fun find(context: Context, request: IconRequest, entry: IconPackEntry): IconMapping? {
            // Only XML packs can give a mapping; any other pack gives null.
            val provider = GlobalContext.get().get<IconPackManager>().getPackInfo(entry.packageName) as? XmlIconProvider ?: return null
            // Request order decides which app previews the pack: the first one the pack has an
            // icon for.
            for (app in request.apps) {
                provider.getIcon(context, ColorDrawable(0), app.container, 0)?.let { return IconMapping(provider, app, it) }
            }
            return null
        }
    }
}

/** Short messages at the bottom of a screen. */
object Notifications {
    fun showIconPackUnavailable(root: View) = Toast.makeText(root.context, R.string.icon_pack_unavailable, Toast.LENGTH_LONG).show()
}

/** Texts made of resources: [format] with each argument's text. */
object TextFormatter {
    /**
     * Each int argument is a string resource whose text fills the placeholders in order. For
     * example, format(ctx, f, a, b) puts a's text in %1$s and b's in %2$s.
     */
    fun format(context: Context, format: Int, vararg args: Int): CharSequence =
        context.getString(format, *args.map { context.getString(it) }.toTypedArray())
}

/** Questions whose answer is one of their options. */
object Dialogs {
    /** Shows the question that [callback] builds; the option picked, none when it is dismissed. */
    suspend fun <T> awaitChoices(callback: DialogBuilder.DialogOption<T>.() -> Unit): Collection<T> =
        GlobalContext.get().get<dralalio.launcher.dialog.DialogManager>().collectDialogItems(callback)
}

/** The selected pack may not stay applied: it is a Pro pack ([packageName]) and Pro is not active. */
class RestrictedIconPackStatus(val packageName: String)

/** Whether the custom icons stay when a pack is applied; [apps] have one. */
fun DialogBuilder.DialogOption<TaskScope.CustomIconsChoice>.customIconsQuestion(apps: Collection<*>) {
    /**
     * This Context comes from koin, not from the caller.
     */
    val context = GlobalContext.get().get<Context>()
    /**
     * apps.size serves both as the plural quantity and as the format argument.
     */
    setTitle(context.resources.getQuantityString(R.plurals.icon_pack_custom_icons_question, apps.size, apps.size))
    addOption(TaskScope.CustomIconsChoice.RESET, context.getText(R.string.icon_pack_custom_icons_reset))
    addOption(TaskScope.CustomIconsChoice.KEEP, context.getText(R.string.icon_pack_custom_icons_keep))
    addOption(TaskScope.CustomIconsChoice.ENABLE_ICON_ASSISTANT, context.getText(R.string.icon_assistant))
}

/** What to do about the [size] apps that the applied pack has no icon for. */
fun DialogBuilder.DialogOption<TaskScope.MissingIconsChoice>.missingIconsQuestion(size: Int, scope: TaskScope) {
    // size serves both as the plural quantity and as the format argument.
    setTitle(scope.context.resources.getQuantityString(R.plurals.icon_pack_missing_icons_question, size, size))
    addOption(TaskScope.MissingIconsChoice.REPLACE_MANUALLY, scope.context.getText(R.string.icon_pack_replace_manually))
    addOption(TaskScope.MissingIconsChoice.USE_DEFAULT_ICONS, scope.context.getText(R.string.icon_pack_use_default_icons))
    addOption(TaskScope.MissingIconsChoice.ENABLE_ICON_ASSISTANT, scope.context.getText(R.string.icon_assistant))
}
