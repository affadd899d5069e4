/*
 * Coordinates choosing and applying an icon pack: it loads the installed packs and the current
 * selection, shows chooser, preview and settings dialogs through the dialog manager, and applies
 * the chosen pack. Applying a pack picks an IconAssignmentJob mode from the icon assistant's
 * state, a stored auto-apply preference and the user's answer about existing custom icons. It then
 * stores the selection and runs the job under a progress dialog. Loading and lookups move off the
 * caller's thread with withContext, and UI work is posted through DialogManager.post. After a run
 * that is not the auto-replace mode, any apps the assistant still reports lead to a follow-up
 * question that can open manual replacement or the assistant info sheet.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.OptionsDialog
import dralalio.launcher.dialog.ToggleClickListener
import dralalio.launcher.dialog.UpgradeClickListener
import dralalio.launcher.icon.icon_pack.ApplyIconPackActivity
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the dependencies shared by the icon-pack flows, so that dialogs and screens built here can
 * receive this scope and call back into it.
 */
class TaskScope(
    val scheduler: Scheduler,
    val navigator: Navigator,
    val cached: IconPackRepository,
    val monitor: IconAssistantMonitor,
    val runner: TaskRunner,
    val context: Context,
    val options: DialogManager,
    val settings: SettingsStore,
    val executor: EventTracker,
    val manager: ViewHost,
    val syncer: IconPackDialogDependencies,
    val coroutineScope: CoroutineScope3,
    val receiver: IconAssistant,
    val preferences: SharedPreferences,
    val container: ReplacementDependencies,
    val ark: Archive,
    val syncJob: ErrorReporter,
    val filter: AppFilter,
) {
    /**
     * Both values are read once at construction; getIconPack and createIcon reuse them for every
     * icon they build.
     */
    val packageManager: PackageManager = context.packageManager
    val iconFactory: IconFactory = navigator.iconFactory()

    /**
     * Applies the entry directly when no preview is needed; otherwise it loads a preview on IO and
     * posts a dialog whose callback applies the entry.
     */
    suspend fun previewIconPack(
        host: IconHost,
        request: IconRequest,
        currentPackage: String?,
        entry: IconPackEntry,
        dialog: OptionsDialog,
    ) {
        // Choosing the icon pack that is already in use needs no preview.
        val mapping = if (entry.packageName == currentPackage) {
            null
        } else {
            withContext(Dispatchers.IO) { IconMapping.find(context, request, entry) }
        }
        // A null mapping means either that the same pack was chosen or that IconMapping.find found
        // nothing; both cases apply the entry with no preview.
        if (mapping == null) {
            host.applyIconChoice(entry, request)
            return
        }
        // The apply call is only passed as the preview's callback, so in this branch
        // applyIconChoice runs only from the dialog.
        val drawable = withContext(Dispatchers.IO) { mapping.loadPreview(scheduler, navigator) }
        DialogManager.post(options) {
            dialog.showPreview(drawable) { host.applyIconChoice(entry, request) }
        }
    }

    /**
     * Runs getIconPack on the Default dispatcher and returns null when the package has no icon.
     */
    suspend fun loadIconPack(context: Context, packageName: String): AppIcon? =
        withContext(Dispatchers.Default) { getIconPack(context, packageName) }

    /**
     * Returns false when no preview can be loaded, in which case a snackbar is shown, or when the
     * dialog ends without POSITIVE; otherwise it returns the result of applyIconPack.
     */
    suspend fun confirmIconPack(
        host: IconHost,
        packageName: String,
        activity: ApplyIconPackActivity,
    ): Boolean {
        val preview = withContext(Dispatchers.Default) {
            scheduler.loadIconPackPreview(activity, packageName)
        }
        if (preview == null) {
            Notifications.showIconPackUnavailable(activity.snackbarRoot())
            return false
        }
        // The preview is a pair: the pack first and its preview drawable second.
        val iconPack = preview.first
        val drawable = preview.second
        val result = options.showForResult(activity.dialogAnchor()) {
            showIconPackPreview(iconPack, drawable)
        }
        if (result != DialogResult.POSITIVE) {
            return false
        }
        return applyIconPack(host, iconPack)
    }

    /**
     * The caller must pass a non-empty collection; an empty result from the dialog means it was
     * dismissed, and this returns null, which applyIconPack treats as aborting.
     */
    suspend fun askForCustomIcons(apps: Collection<*>): CustomIconsChoice? {
        require(!apps.isEmpty())
        val choices: Collection<CustomIconsChoice> = Dialogs.awaitChoices { customIconsQuestion(apps) }
        // More than one answer would throw IllegalArgumentException, since the question allows a
        // single choice.
        require(choices.size <= 1)
        return if (choices.size == 1) choices.first() else null
    }

    /**
     * Pushes the manual replacement screen, giving it this scope and the container's repositories,
     * cache and workspace.
     */
    fun openManualReplacement(host: IconHost) {
        host.navigate(
            ManualReplacementScreen(
                this,
                container.appRepository,
                container.iconCache,
                container.iconPackRepository,
                container.workspace,
            )
        )
    }

    /**
     * Returns true when the job ran and any auto-replace summary was not answered NEGATIVE; it
     * returns false after a reported server connection error.
     */
    suspend fun runIconAssignment(host: IconHost, mode: IconAssignmentJob.Mode): Boolean {
        var progressDialog: HostedDialog? = null
        var finished = false
        // progressDialog is only assigned inside the posted block, so the finally step can dismiss
        // it only if that block has already run.
        DialogManager.post(options) { if (!finished) progressDialog = options.showProgress(mode) }
        val success = try {
            // run() returns the number of icons it assigned, which decides below whether the
            // summary dialog appears.
            val dependencies = monitor.dependencies
            val assignedCount = IconAssignmentJob(
                mode,
                dependencies.taskRunner,
                dependencies.database,
                dependencies.iconCache,
                dependencies.settings,
                dependencies.appRepository,
                dependencies.shortcutRepository,
                dependencies.notifications,
                dependencies.scheduler,
                dependencies.iconAssistant,
            ).run()
            // For example, IA_AUTO_RESTORE with 5 assigned gives true directly,
            // IA_AUTO_REPLACE_AND_RESTORE with 0 gives true, and IA_AUTO_REPLACE_AND_RESTORE with
            // 3 shows the summary.
            if (mode != IconAssignmentJob.Mode.IA_AUTO_REPLACE_AND_RESTORE || assignedCount == 0) {
                true
            } else {
                // Let the user review the icons that were replaced automatically.
                options.showForResult(null) {
                    autoReplaceSummary(this@TaskScope, assignedCount, host)
                } != DialogResult.NEGATIVE
            }
        } catch (e: ServerConnectionException) {
            // Only ServerConnectionException is caught and reported; any other exception
            // propagates once the finally block has cleared the dialog.
            syncJob.report(e, null)
            false
        } finally {
            // A posted block that has not run yet shows no dialog once the job has ended, failed or
            // been cancelled.
            finished = true
            progressDialog?.let { DialogManager.dismiss(options, it, false) }
        }
        // Failed runs and the auto-replace mode end here without asking about missing icons.
        if (!success || mode == IconAssignmentJob.Mode.IA_AUTO_REPLACE_AND_RESTORE) {
            return success
        }
        val affectedApps = receiver.getAffectedApps(false)
        if (affectedApps.isEmpty()) {
            return success
        }
        // USE_DEFAULT_ICONS and a dismissed question (null) leave things as they are; the return
        // value does not depend on the answer.
        when (askForMissingIcons(affectedApps)) {
            MissingIconsChoice.REPLACE_MANUALLY -> openManualReplacement(host)
            MissingIconsChoice.ENABLE_ICON_ASSISTANT -> showIconAssistantInfo(host)
            else -> {}
        }
        return success
    }

    /**
     * Copies the installed packs into a mutable list and shows the chooser with the currently
     * selected key.
     */
    suspend fun chooseIconPack(request: IconRequest, host: IconHost) {
        val packs = ArrayList(cached.loadInstalledIconPacks())
        val currentPackage = scheduler.selectedIconPackKey()
        options.show { setIconPackChoices(request, currentPackage, packs, this@TaskScope, host) }
    }

    /**
     * Returns null when the package is not installed; the special key "~dots~" builds the bundled
     * dots icon instead of querying the package manager.
     */
    fun getIconPack(context: Context, packageName: String): AppIcon? {
        val drawable: Drawable? = if (packageName == "~dots~") {
            // Built-in dots icon pack.
            val dots = ContextCompat.getDrawable(this.context, R.drawable.ic_dots_icon_pack)
            val white = ContextCompat.getColor(context, R.color.white)
            TintedIconDrawable(context, dots, color = white, scale = 0.7222222f)
        } else {
            try {
                packageManager.getApplicationIcon(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        if (drawable == null) {
            return null
        }
        val user = settings.userHandle()
        return IconFactory.create(iconFactory, drawable, user)
    }

    /**
     * Reads the icon pack status on IO; a RestrictedIconPackStatus shows the status dialog instead
     * of the chooser and stops here.
     */
    suspend fun selectIconPack(request: IconRequest, host: IconHost) {
        val status = withContext(Dispatchers.IO) { scheduler.iconPackStatus() }
        if (status is RestrictedIconPackStatus) {
            options.showDialog(
                IconPackStatusDialog(
                    request,
                    status,
                    this,
                    host,
                    syncer.database,
                    syncer.iconCache,
                    syncer.appRepository,
                    syncer.settings,
                    syncer.billing,
                    syncer.analytics,
                ),
                null,
            )
            return
        }
        chooseIconPack(request, host)
    }

    /**
     * Works like askForCustomIcons, but the question receives only the number of apps, not the
     * apps themselves.
     */
    suspend fun askForMissingIcons(apps: Collection<*>): MissingIconsChoice? {
        require(!apps.isEmpty())
        val size = apps.size
        val choices: Collection<MissingIconsChoice> = Dialogs.awaitChoices {
            missingIconsQuestion(size, this@TaskScope)
        }
        require(choices.size <= 1)
        return if (choices.size == 1) choices.first() else null
    }

    /**
     * Picks the job mode, stores the selection and runs the job; it returns false without changing
     * the selection when the user dismisses the custom-icons question or switches to the
     * assistant.
     */
    suspend fun applyIconPack(host: IconHost, iconPack: IconPack?): Boolean {
        val assistant = receiver
        val assistantEnabled = assistant.isEnabled
        val customIconApps = withContext(Dispatchers.Default) { assistant.appsWithCustomIcons() }
        // For example, with the assistant disabled and no custom icons the mode stays
        // RESET_ALL_CUSTOM_ICONS; with it enabled, an auto-apply pack and the preference set, it
        // becomes IA_AUTO_REPLACE_AND_RESTORE.
        var mode = IconAssignmentJob.Mode.RESET_ALL_CUSTOM_ICONS
        if (assistantEnabled) {
            // A null pack never counts as supporting auto-apply, so it always yields
            // IA_AUTO_RESTORE when the assistant is enabled.
            val autoApplySupported = iconPack != null && iconPack.supportsAutoApply
            mode = IconAssignmentJob.Mode.IA_AUTO_RESTORE
            if (autoApplySupported &&
                receiver.preferences.getBoolean("dralalio.launcher.key.ICON_ASSISTANT_AUTO_APPLY_ENABLED", false)
            ) {
                mode = IconAssignmentJob.Mode.IA_AUTO_REPLACE_AND_RESTORE
            }
        } else if (!customIconApps.isEmpty()) {
            mode = when (askForCustomIcons(customIconApps)) {
                null -> return false
                CustomIconsChoice.RESET -> mode
                CustomIconsChoice.KEEP -> IconAssignmentJob.Mode.ONLY_REFRESH
                CustomIconsChoice.ENABLE_ICON_ASSISTANT -> {
                    showIconAssistantInfo(host)
                    return false
                }
            }
        }
        // The selection is stored before the job runs, so it stays in place even when
        // runIconAssignment returns false.
        scheduler.setSelectedIconPack(iconPack)
        return runIconAssignment(host, mode)
    }

    /**
     * Builds the settings sheet from the installed packs, the count of affected apps and the
     * selected pack.
     */
    suspend fun showIconPackSettings(host: IconHost) {
        val packs = ArrayList(cached.loadInstalledIconPacks())
        val affectedCount = receiver.getAffectedApps(true).size
        var selectedKey = scheduler.selectedIconPackKey()
        val selected = packs.firstOrNull { it.key == selectedKey }
        // When a key is stored but no installed pack matches it, the selection and the monitor are
        // reset, and the sheet receives null for both the pack and the key.
        if (selected == null && selectedKey != null) {
            // The selected icon pack is no longer installed.
            scheduler.setSelectedIconPack(null)
            monitor.reset()
            selectedKey = null
        }
        options.show {
            setIconPackSettings(this@TaskScope, selected, affectedCount, selectedKey, packs, host)
        }
    }

    /**
     * Tints the resource with the theme's primaryColorThinAgainstWhite, using 0 when the attribute
     * is missing, paired with white; the TypedArray is recycled even if building the drawable
     * throws.
     */
    suspend fun createIcon(context: Context, iconRes: Int): Drawable {
        val array = context.obtainStyledAttributes(intArrayOf(R.attr.primaryColorThinAgainstWhite))
        val drawable = try {
            val colors = ColorPair(
                array.getColor(0, 0),
                ContextCompat.getColor(context, R.color.white),
            )
            TintedIconDrawable(context, iconRes, colors)
        } finally {
            array.recycle()
        }
        return withContext(Dispatchers.Default) {
            val user = settings.userHandle()
            IconFactory.create(iconFactory, drawable, user)
        }
    }

    /**
     * Lists three assistant features with item ids 0 to 2; the third title joins the coming-soon
     * label with the feature's title.
     */
    fun showIconAssistantInfo(host: IconHost) {
        options.show {
            setTitle(R.string.icon_assistant)
            setHeader(R.string.icon_assistant_feature_list_title)
            cancelable = true
            addItem(
                0,
                R.string.icon_assistant_feature_auto_restore_title,
                summaryRes = R.string.icon_assistant_feature_auto_restore_summary,
                icon = loadDrawable(R.drawable.ic_history_rounded_24),
            )
            addItem(
                1,
                R.string.icon_assistant_feature_suggestions_title,
                summaryRes = R.string.icon_assistant_feature_suggestions_summary,
                icon = loadDrawable(R.drawable.ic_flash),
            )
            addItem(
                2,
                title = TextFormatter.format(
                    this.context,
                    R.string.concatenation_colon,
                    R.string.coming_soon,
                    R.string.icon_assistant_feature_auto_apply_title,
                ),
                summaryRes = R.string.icon_assistant_feature_auto_apply_summary,
                icon = loadDrawable(R.drawable.ic_magic),
            )
            // The enabled state is read once while building the sheet, and both button variants
            // use that snapshot.
            val enabled = receiver.isEnabled
            val disableAssistant = { receiver.setEnabled(false) }
            val enableAssistant = { receiver.enable(host) }
            cancelable = true
            // Premium users get toggle buttons; other users get an upgrade button, plus a negative
            // button whose label and toggle depend on the snapshot.
            if (executor.isPremium()) {
                setToggleButtons(disableAssistant, enableAssistant, enabled)
            } else {
                cancelable = true
                val upgrade = manager.upgradeButton(false, ProFeature.FEATURE_PREVIEW)
                val text = upgrade.text
                setPositiveButton(text, upgrade.icon, UpgradeClickListener(upgrade))
                setNegativeButton(
                    if (enabled) R.string.button_disable else R.string.button_keep_disabled,
                    ToggleClickListener(disableAssistant, enableAssistant, enabled),
                )
            }
        }
    }

    companion object {}

    /**
     * Selected carries the chosen IconPack; the other four outcomes carry no data.
     */
    sealed class PackChoice {
        object Dismissed : PackChoice()

        object Default : PackChoice()

        class Selected(val iconPack: IconPack) : PackChoice()

        object Unchanged : PackChoice()

        object Reset : PackChoice()
    }

    /**
     * Answers to the missing-icons question; runIconAssignment acts on REPLACE_MANUALLY and
     * ENABLE_ICON_ASSISTANT, and USE_DEFAULT_ICONS changes nothing.
     */
    enum class MissingIconsChoice {
        REPLACE_MANUALLY,
        USE_DEFAULT_ICONS,
        ENABLE_ICON_ASSISTANT,
    }

    /**
     * In applyIconPack, RESET keeps RESET_ALL_CUSTOM_ICONS, KEEP switches to ONLY_REFRESH, and
     * ENABLE_ICON_ASSISTANT shows the info sheet and aborts.
     */
    enum class CustomIconsChoice {
        RESET,
        KEEP,
        ENABLE_ICON_ASSISTANT,
    }
}
