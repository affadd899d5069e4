/*
 * Lists icon packs for a chooser. It queries the activities that answer each pack action and keeps
 * one entry per package, with the package's label and version. The dots entry is put first.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** The icon packs: the built-in dots pack, then the installed ones (apps that answer one of the icon-pack intents that launchers send). */
class IconPackRepository(private val context: Context) {

    fun loadInstalledIconPacks(): List<IconPackEntry> {
        val pm = context.packageManager
        val packs = LinkedHashMap<String, IconPackEntry>()
        for (action in ACTIONS) {
            for (info in pm.queryIntentActivities(Intent(action), 0)) {
                val app = info.activityInfo.applicationInfo
                // A package that answers several actions is listed only once, from its first hit.
                if (app.packageName in packs) continue
                val version = try {
                    pm.getPackageInfo(app.packageName, 0).longVersionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    0L
                }
                packs[app.packageName] = IconPackEntry(app.packageName, app.loadLabel(pm).toString(), version)
            }
        }
        // The dots pack always comes first; installed packs follow, sorted by lowercased label, so
        // "alpha" comes before "Beta".
        return listOf(IconPackEntry(IconAssistant.DOTS, context.getString(dralalio.launcher.R.string.icon_pack_dots), 0)) +
            packs.values.sortedBy { it.label.lowercase() }
    }

    companion object {
        val ACTIONS = listOf("org.adw.launcher.THEMES", "com.novalauncher.THEME", "com.gau.go.launcherex.theme")
    }
}
