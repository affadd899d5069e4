package app.core

import android.content.ComponentName
import dralalio.launcher.savesystem.Database

/** The icon assistant's automatic replacement: the stored apps without a custom icon get the applied pack's icon for them. */
class IconAssistantMatcher(private val database: Database, private val packs: IconPackSource) {
    /** The stored apps (with the hidden ones, or without). */
    fun loadAll(includeHidden: Boolean): List<StoredApp> =
        database.keyring().apps().filter { includeHidden || it.row.flags and ActivityData.FLAG_HIDDEN == 0 }

    /** The apps without a custom icon that the pack's appfilter names, each with that icon set as its custom one. */
    fun match(apps: List<StoredApp>): List<StoredApp> {
        val pack = packs.getCurrentPack() as? XmlIconProvider ?: return emptyList()
        // Keys that parseComponent can't read are dropped. For a component listed twice, toMap
        // keeps the last name.
        val byComponent = pack.entries.entries.mapNotNull { (key, name) -> XmlIconProvider.parseComponent(key)?.let { it to name } }.toMap()
        // Matched apps are changed in place, so the returned list holds the same objects with
        // customIconId set to "pack.package/drawable".
        return apps.filter { it.customIconId == null }.mapNotNull { app ->
            byComponent[ComponentName(app.packageName, app.className)]?.let { app.apply { customIconId = "${pack.config.packageName}/$it" } }
        }
    }
}
