/*
 * Builds the label entries for a launcher item into the builder's result list and returns that
 * list. Supported activity shortcuts return early. Activity requests first add their component's
 * label and category tags, then go on to the shared steps. Those steps add the owning app's label
 * and then the item's own label.
 */
package app.core

import android.content.pm.PackageManager

suspend fun AppShortcutLabelCoroutine(shortCutBuilder: ShortcutBuilder, shortcutEntry: LauncherItem) = run {
    // The result is cleared up front, so each call returns only this item's entries, also on the
    // early return below.
    shortCutBuilder.result.clear()
    if (shortcutEntry is ActivityShortcut && ShortcutChecker.isSupported(shortcutEntry)) {
        ShortcutBuilder.reset(shortCutBuilder)

        // The shortcut gets its label only when bit 0x80 of userId is set; otherwise the result
        // returned after the reset stays empty.
        if ((shortcutEntry.userId and 0x80) == 0x80) {
            shortCutBuilder.setLabel(shortcutEntry.label, addSeparator = true)
        }
        return@run shortCutBuilder.result
    }

    // Request entries add their own entries here and then fall through to the shared app-label
    // steps below.
    if (shortcutEntry is ActivityRequest) {
        val componentName = shortcutEntry.target.componentName
        val label = shortCutBuilder.labelResolver.getLabel(componentName)

        // A null label from the resolver adds no shortcut entry, but the flag tags are still
        // checked.
        label?.let {
            shortCutBuilder.addShortcut(it, componentName.packageName, componentName.className, false)
        }

        if (shortcutEntry.flags != 0) {
            // One entry for each category flag that is set
            shortCutBuilder.apply {
                // Bits are tested on their own in the listed order, e.g. flags 320 (64 + 256) give
                // :BROWSER then :CAMERA.
                appendIfSet(shortcutEntry.flags, 64L, ":BROWSER")
                appendIfSet(shortcutEntry.flags, 16384L, ":CALENDAR")
                appendIfSet(shortcutEntry.flags, 256L, ":CAMERA")
                appendIfSet(shortcutEntry.flags, 32768L, ":CLOCK")
                appendIfSet(shortcutEntry.flags, 2048L, ":CONTACTS")
                appendIfSet(shortcutEntry.flags, 8192L, ":EMAIL")
                appendIfSet(shortcutEntry.flags, 512L, ":GALLERY")
                appendIfSet(shortcutEntry.flags, 1024L, ":PHONE")
                appendIfSet(shortcutEntry.flags, 4096L, ":SMS")
            }
        }
    }

    shortCutBuilder.prepare(shortcutEntry)

    val appPkgName = shortcutEntry.container.packageName
    shortCutBuilder.resolveLabel(appPkgName)

    val appLabel = shortcutEntry.label
    val context = shortCutBuilder.context
    val pm = context.packageManager

    try {
        val appInfo = PackageManagerHelper.getApplicationInfo(pm, appPkgName, true)
        var appNonLocalizedLabel: CharSequence? = appInfo.nonLocalizedLabel
        // A null non-localized label falls back to the label loaded through the package manager.
        if (appNonLocalizedLabel == null) appNonLocalizedLabel = appInfo.loadLabel(pm)
        // The app's label is added only when it differs from the item's label, so the same text is
        // not added twice.
        if (appNonLocalizedLabel != null && appLabel != appNonLocalizedLabel) {
            shortCutBuilder.setLabel(appNonLocalizedLabel, addSeparator = true)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        ErrorLogger.log(e)
    }

    shortCutBuilder.setLabel(appLabel, addSeparator = true)
    return@run shortCutBuilder.result
}
