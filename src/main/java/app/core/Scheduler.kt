package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.content.pm.PackageManager

/** The icon pack setting as the icon-pack screens use it: the applied pack, whether it may stay, a pack's preview. */
class Scheduler(val manager: IconPackManager, val repository: IconPackRepository, val proStatus: ProStatus) {
    /**
     * The applied pack's package name, compared with IconAssistant.DOTS for the Pro check.
     */
    fun selectedIconPackKey(): String? = manager.getPackPackage()

    /** Stores [iconPack] as the applied pack (with its label and version); null gives the default icons. */
    fun setSelectedIconPack(iconPack: IconPack?) {
        // The pack is looked up again among installed packs by package name, so a pack no longer
        // installed is stored as null and the default icons apply.
        manager.setIconPack(iconPack?.let { pack -> repository.loadInstalledIconPacks().firstOrNull { it.packageName == pack.config.packageName } })
    }

    /** Restricted while the applied pack is the Pro dots pack and Pro is not active; null otherwise. */
    fun iconPackStatus(): RestrictedIconPackStatus? =
        if (selectedIconPackKey() == IconAssistant.DOTS && !proStatus.isPro()) RestrictedIconPackStatus(IconAssistant.DOTS) else null

    /**
     * The installed pack [packageName] with its preview: its icon for one of the launcher's apps, else the pack's own
     * icon; null when it isn't an installed icon pack.
     */
    suspend fun loadIconPackPreview(context: Context, packageName: String): Pair<IconPack, Drawable>? {
        val entry = repository.loadInstalledIconPacks().firstOrNull { it.packageName == packageName } ?: return null
        // An installed pack whose info is not an XmlIconProvider gets no preview.
        val provider = manager.getPackInfo(packageName) as? XmlIconProvider ?: return null
        // With all apps as the request, this is the pack's icon for some launcher app; when none
        // is found, the pack app's own icon is used.
        val icon = IconMapping.find(context, IconRequest.allApps(), entry)?.icon
            ?: try {
                context.packageManager.getApplicationIcon(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                // This return leaves the whole function, so a pack removed in the meantime gives
                // null rather than a pair.
                return null
            }
        // The icon set loads from the provider's config; both maps start empty.
        return IconPack(provider, IconSetLoader.loadAsync(provider.config), emptyMap(), emptyMap()) to icon
    }
}
