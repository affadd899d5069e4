package app.core

import android.content.Context
import android.content.SharedPreferences
import android.view.ContextThemeWrapper
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.context.GlobalContext
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import android.graphics.drawable.ColorDrawable
import dralalio.launcher.dialog.DialogBuilder
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.dialog.DialogContentBuilder
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.LauncherDialog

/**
 * The icon assistant: applies the icon pack the user picked and shows the icons anew. Its own
 * switch (restoring the icons it replaced when the pack changes) is a preference.
 */
class IconAssistant(
    val context: Context,
    val preferences: SharedPreferences,
    val settings: IconPackManager,
    val repository: IconPackRepository,
    val dialogHost: DialogManager,
    val packageTracker: PackageTracker,
) {
    /**
     * False when the preference has never been written.
     */
    val isEnabled: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, false)

    fun setEnabled(enabled: Boolean) = preferences.edit { putBoolean(KEY_ENABLED, enabled) }

    /**
     * Stores [state] as the applied pack (null for the default icons) and refreshes the stored icons: with the
     * assistant on, the custom icons kept for the pack come back and the others go; off, they stay.
     */
    suspend fun exportIcons(pages: PackageIdentifier?, state: IconPackEntry?) {
        settings.setIconPack(state)
        // setIconPack comes first because the job's key source is this same manager, so the job
        // reads the new pack's key.
        restoreIcons(pages, if (isEnabled) IconAssignmentJob.Mode.IA_AUTO_RESTORE else IconAssignmentJob.Mode.ONLY_REFRESH)
        // The default icons (null state) bring no questions.
        if (state != null) askForPackIcons(pages)
    }

    /**
     * After a pack is applied, each app with a custom icon that the pack has an icon for is asked
     * about in turn (each question's previous is the next one); yes puts the pack's icon in its place.
     */
    fun askForPackIcons(pages: PackageIdentifier?) {
        // Only XML packs are asked about; any other pack returns without a dialog.
        val pack = settings.getCurrentPack() as? XmlIconProvider ?: return
        val apps = apps()
        val listener = LauncherDialog.DialogListener(dialogHost, null)
        val refresh = ConfirmAction { pages?.state?.refresh() }
        var next: DialogContentBase? = null
        // The dialogs are built back to front so each one holds the one after it. For apps A, B,
        // C: C is built with next null, then B holding C, then A holding B, and A is shown.
        for (app in apps.reversed()) {
            if (IconLoader.stored(context, app.componentName) == null) continue
            // Apps without a custom icon, and apps the pack has no icon for, get no question.
            val icon = pack.getIcon(context, ColorDrawable(0), app.container, 0) ?: continue
            @Suppress("UNCHECKED_CAST")
            next = DialogContentBuilder(context, listener,
                IconPackDialogAction(next, this, pack.config, app, icon, refresh, pages) as DialogBuilder2.() -> Unit)
        }
        // With no app to ask about, next stays null and nothing is shown.
        next?.let { dialogHost.updateDialogState(it) }
    }

    /**
     * Brings the stored apps and shortcuts in step with the applied pack ([IconAssignmentJob], [mode]: which custom icons
     * stay, come back or go), then shows the icons anew: the pack's caches are read again and the page is drawn again.
     */
    suspend fun restoreIcons(pages: PackageIdentifier?, mode: IconAssignmentJob.Mode) {
        // The dependencies are made anew on each call and passed in the order the job's
        // constructor declares them.
        val d = IconAssistantMonitor(context, settings).dependencies
        IconAssignmentJob(mode, d.taskRunner, d.database, d.iconCache, d.settings, d.appRepository, d.shortcutRepository,
            d.notifications, d.scheduler, d.iconAssistant).run()
        // The caches are cleared only after the job has finished, then the page is drawn again.
        settings.clearCaches()
        pages?.state?.refresh()
    }

    /**
     * Applies the pack picked in a chooser ([entry]; null: the default icons) as its answer: the dots pack waits for Pro,
     * the pack already applied is only refreshed, another is stored and exported ([IconPackExportCoroutine]).
     */
    suspend fun applyChoice(entry: IconPackEntry?, pages: PackageIdentifier) {
        val answer = Result.SuccessResult(entry)
        val chooser = DialogBuilder<Result>(context, LauncherDialog.DialogListener(dialogHost, null)) {}.apply { result = answer }
        IconPackExportCoroutine(MutableLiveData(settings.getPackPackageOrEmpty()), entry?.packageName.orEmpty(), this, chooser, pages, answer)
    }

    /**
     * The custom icon picker for one app: its own icon (which resets a custom one), then every icon
     * of the applied pack; the icon tapped becomes the app's icon and the page is shown anew.
     */
    suspend fun pickIcon(item: AppItem, pages: PackageIdentifier?) {
        val pack = settings.loadIconPack()
        // When the pack lists no icon names, each distinct drawable of its component map is
        // offered instead. With no pack the list is empty.
        val names = pack?.iconSet?.names.orEmpty().ifEmpty { pack?.componentToDrawable?.values?.distinct().orEmpty() }
        val component = item.componentName
        dialogHost.launchDialog(null) {
            setTitleText(item.label)
            setLayoutRes(R.layout.custom_icon_dialog) { dialog, view ->
                val koin = GlobalContext.get()
                val imageLoader = koin.get<ConfigStore>()
                val adapter = IconPickerAdapter(dialog.launcher as ContextThemeWrapper, CoroutineScopeHolder2(dialog.scope), imageLoader)
                // Every pick clears item.icon so it is loaded again, then closes the dialog and
                // refreshes the page.
                val picked = {
                    item.icon = null
                    dialog.dismiss()
                    pages?.state?.refresh()
                }
                val rows = mutableListOf<IconPickerAdapter.BaseItem>(
                    IconPickerAdapter.ActionModel(Action2(), item, ActionClickCallback { IconLoader.clear(context, component); picked() }),
                    IconPickerAdapter.DividerModel(),
                )
                val select = IconSelectCallback { it.storeFor(context, component); picked() }
                // Positions start at 2 because the own-icon row and the divider come first. pack!!
                // is reached only with a pack: without one, names is empty and this body never
                // runs.
                names.forEachIndexed { i, name ->
                    rows += IconPickerAdapter.IconModel(IconLoader(pack!!.config, name), 2 + i, select, imageLoader, koin.getOrNull<LauncherModel>())
                }
                (view as RecyclerView).layoutManager = GridLayoutManager(view.context, COLUMNS).apply {
                    // The divider spans all COLUMNS; every other row takes a single cell.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) =
                            if (adapter.getItemViewType(position) == R.layout.custom_icon_dialog_divider) COLUMNS else 1
                    }
                }
                view.adapter = adapter
                adapter.submitList(rows)
            }
        }
    }

    private fun apps() = IconRequest.allApps().apps

    /** The apps with a custom icon. */
    fun appsWithCustomIcons(): List<AppItem> = apps().filter { IconLoader.stored(context, it.componentName) != null }

    /** The apps that the applied pack has no icon for; with [includeCustom] also those that have a custom icon. */
    fun getAffectedApps(includeCustom: Boolean): List<AppItem> {
        // With no XML pack applied, no app counts as affected.
        val pack = settings.getCurrentPack() as? XmlIconProvider ?: return emptyList()
        return apps().filter {
            (includeCustom || IconLoader.stored(context, it.componentName) == null) &&
                pack.getIcon(context, ColorDrawable(0), it.container, 0) == null
        }
    }

    /** Turns the assistant on (from [host]'s icon assistant dialog). */
    fun enable(host: IconHost) = setEnabled(true)

    /** The answer of the icon pack chooser. */
    sealed class Result {
        /** A pack was picked; a null state is the default icons. */
        class SuccessResult(val state: IconPackEntry?) : Result()
    }

    /** The built-in choices: the dots pack is a Pro feature. */
    class PackageTracker(val context: Context, val proStatus: ProStatus, val dialogs: DialogManager, val purchases: ViewHost) {
        fun trackNld() = AnalyticsTracker.track(context, "icon_pack_nld")

        /** True when the dots pack may be applied; otherwise the Pro offer is shown. */
        fun handleDots(): Boolean {
            // Pro users get true without any dialog.
            if (proStatus.isPro()) return true
            val icon = TintedIconLoader(ContextCompat.getDrawable(context, R.drawable.ic_dots_icon_pack)!!, object : CoroutineScope2, CoroutineScope by MainScope() {
                override val iconRenderer = IconRenderer(context, PreferenceManager.getDefaultSharedPreferences(context))
            })
            dialogs.launchDialog(null) {
                setMessageRes(R.string.icon_pack_dots_pro)
                setDotsPreview(icon)
                setAnimated(purchases.buildButtonData(false, FeatureFlag.FEATURE_PREVIEW), false)
            }
            // The dots pack is not applied here; the caller gets false after the offer is shown.
            return false
        }
    }

    companion object {
        const val DOTS = "~dots~"
        const val COLUMNS = 4
        const val KEY_ENABLED = "dralalio.launcher.key.ICON_ASSISTANT_ENABLED"
    }
}
