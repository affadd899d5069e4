package app.core

import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogContentBuilder
import dralalio.launcher.dialog.LauncherDialog
import dralalio.launcher.dialog.OptionsDialog
import dralalio.launcher.dialog.UpgradeClickListener
import dralalio.launcher.dialog.ViewHost
import kotlinx.coroutines.launch

/**
 * The icon pack chooser: the default icons, then the [packs] (the applied one, [currentPackage], says so); a pack
 * tapped is previewed and applied through [host]. Its button searches the store for packs.
 */
@Suppress("UNCHECKED_CAST")
fun OptionsDialog.setIconPackChoices(request: IconRequest, currentPackage: String?, packs: List<IconPackEntry>, scope: TaskScope, host: IconHost) {
    setTitle(R.string.icon_pack_choose)
    // Item 0 is the default icons: applying null removes the pack, and icons refresh only when
    // applyIconPack returns true.
    addItem(0, R.string.icon_pack_none) { scope.coroutineScope.launch { if (scope.applyIconPack(host, null)) host.iconsChanged() } }
    packs.forEachIndexed { i, entry ->
        val summary = if (entry.packageName == currentPackage) context.getText(R.string.icon_pack_applied) else null
        // Pack ids start at 1, after the default-icons item, so pack i gets id 1 + i.
        addItem(1 + i, title = entry.label, summary = summary) {
            // A tapped pack is previewed first; this dialog is passed along with the request and
            // the applied package.
            scope.coroutineScope.launch { scope.previewIconPack(host, request, currentPackage, entry, this@setIconPackChoices) }
        }
    }
    val search = OpenMarketSearch(null) as suspend ViewHost.(View) -> Unit
    // The negative button runs the market search with the dialog and the tapped view.
    setNegativeButton(R.string.icon_pack_find_more) { dialog, view -> search(dialog, view) }
}

/**
 * The icon pack settings: the applied pack ([selected]; the default icons when none), a row to change it, one to
 * replace by hand the icons of the [affectedCount] apps that it has none for, and the icon assistant.
 */
fun OptionsDialog.setIconPackSettings(scope: TaskScope, selected: IconPackEntry?, affectedCount: Int, selectedKey: String?, packs: List<IconPackEntry>, host: IconHost) {
    setTitle(R.string.pref_icon_pack)
    setHeader(selected?.label ?: context.getText(R.string.icon_pack_none))
    addItem(0, R.string.icon_pack_change) { scope.coroutineScope.launch { scope.selectIconPack(IconRequest.allApps(), host) } }
    // The manual row shows only when some app lacks a pack icon; the count is passed twice, once
    // to pick the plural form and once for the number.
    if (affectedCount > 0) {
        addItem(1, R.string.icon_pack_replace_manually,
            summary = context.resources.getQuantityString(R.plurals.icon_pack_missing_icons_question, affectedCount, affectedCount)) {
            scope.openManualReplacement(host)
        }
    }
    // Ids stay 0, 1 and 2, so when no app is affected id 1 is simply absent and the others keep
    // their ids.
    addItem(2, R.string.icon_assistant) { scope.showIconAssistantInfo(host) }
}

/** Asks whether [iconPack] is applied, showing [drawable] from it. */
fun OptionsDialog.showIconPackPreview(iconPack: IconPack, drawable: Drawable) {
    setPreview(drawable) {}
    val pm = context.packageManager
    // Falls back to the package name when the package can't be found or its label fails to load.
    setHeader(runCatching { pm.getApplicationInfo(iconPack.config.packageName, 0).loadLabel(pm) }.getOrDefault(iconPack.config.packageName))
}

/** Tells that [count] icons were replaced automatically; Review (negative) opens the manual replacement. */
fun OptionsDialog.autoReplaceSummary(scope: TaskScope, count: Int, host: IconHost) {
    setHeader(context.resources.getQuantityString(R.plurals.icon_pack_auto_replaced, count, count))
    setPositiveButton(R.string.button_okay) { _, _ -> }
    setNegativeButton(R.string.icon_pack_review) { _, _ -> scope.openManualReplacement(host) }
}

/** The applied pack needs Pro ([status]): the Pro offer, or another pack from the chooser. */
fun IconPackStatusDialog(
    request: IconRequest,
    status: RestrictedIconPackStatus,
    scope: TaskScope,
    host: IconHost,
    database: dralalio.launcher.savesystem.Database,
    iconCache: IconPackManager,
    appRepository: IconPackRepository,
    settings: android.content.SharedPreferences,
    billing: app.core.ViewHost,
    analytics: AnalyticsTracker,
): DialogContentBase = DialogContentBuilder(scope.context, LauncherDialog.DialogListener(scope.options, null)) {
    setMessageRes(R.string.icon_pack_dots_pro)
    setAnimated(billing.buildButtonData(false, FeatureFlag.FEATURE_PREVIEW), false)
    // Choose reopens the pack chooser for the same request.
    setNegativeButton(R.string.icon_pack_choose, true) { scope.coroutineScope.launch { scope.chooseIconPack(request, host) } }
}

/** The apps that the applied pack has no icon for; the one tapped gets its icon from the custom icon picker. */
class ManualReplacementScreen(
    val scope: TaskScope,
    val appRepository: IconAssistant,
    val iconCache: IconPackManager,
    val iconPackRepository: IconPackRepository,
    val workspace: PackageIdentifier,
) {
    fun show() {
        scope.options.show {
            setTitle(R.string.icon_pack_replace_manually)
            // Row ids are positions in the affected-app list, which is read again each time the
            // screen opens.
            appRepository.getAffectedApps(false).forEachIndexed { i, app ->
                addItem(i, title = app.label) { scope.coroutineScope.launch { appRepository.pickIcon(app, workspace) } }
            }
        }
    }
}
