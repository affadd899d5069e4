/*
 * Stores the user's chosen icon pack in SharedPreferences and builds the objects needed to draw
 * with it. loadIconPack reads the stored package and fetches its provider through an LruCache
 * whose create step opens and parses the pack's resources. It then pairs that provider with an
 * IconSet and component maps to make an IconPack. Built objects sit behind soft references and are
 * returned only while their package still matches the preference. setIconPack writes the
 * preferences and drops every cache.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.util.LruCache
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.core.CacheController
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconPackManager(val context: Context, val prefs: SharedPreferences, val settings: MediaViewModel, val eventBus: AnalyticsTracker, lifecycleOwner: CacheController) : CacheController.Listener, IconPackSource {

    /**
     * The system may clear these under memory pressure, so a cleared reference counts as a miss.
     */
    var cachedPack: SoftReference<IconPack>? = null
    var cachedIconSet: SoftReference<IconSet>? = null

    /**
     * Each entry counts as one, so at most three keys stay cached; a null from create is not
     * stored and is retried on the next lookup.
     */
    val iconCache = object : LruCache<String, Any?>(3) {
        override fun create(key: String): Any? = when (key) {
            "~dots~" -> AppList(context)
            "~nld~" -> throw IllegalArgumentException("Failed requirement.")
            else -> loadPackResources(key)?.let { IconSetLoader.parse(it) }
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Any?, newValue: Any?) {}

        override fun sizeOf(key: String, value: Any?) = 1
    }

    init {
        lifecycleOwner.cacheRegistry.register(this)
    }

    override fun clearCaches() {
        cachedPack = null
        cachedIconSet = null
        iconCache.evictAll()
    }

    override fun loadPackResources(packageName: String?): ChangelogConfig? {
        // Null keeps the pack's own configuration, while true or false forces dark or light.
        val forceDark = settings.forcedNightMode()
        return try {
            var packResources = context.createPackageContext(packageName, 0)
            if (forceDark != null) {
                // Force the pack's resources into the requested night mode
                val newConfig = Configuration(packResources.resources.configuration)
                // Masking with 48.inv() keeps every other uiMode bit, then ORs in 32 for true or
                // 16 for false, so only the night setting changes.
                newConfig.uiMode = newConfig.uiMode and 48.inv() or (if (forceDark) 32 else 16)
                packResources = packResources.createConfigurationContext(newConfig)
            }
            packResources
        } catch (err: Exception) {
            // Any failure, such as a package that isn't installed, is logged and yields null
            // instead of propagating.
            ErrorLogger.logError(err)
            null
        }?.let {
            ChangelogConfig(it.resources, packageName!!)
        }
    }

    override fun cacheIconSet(iconSet: IconSet) {
        // Sets for any package other than the selected one are ignored, so a load that finishes
        // late can't replace the current cache.
        if (getPackPackage() == iconSet.config.packageName) {
            cachedIconSet = SoftReference(iconSet)
        }
    }

    override suspend fun loadIconPack(): IconPack? {
        val cached: IconPack? = this.cachedPack?.get()
        val packPackage: String? = getPackPackage()
        if (cached != null && cached.config.packageName == packPackage) {
            return cached
        }
        val currentPack: IconProvider? = withContext(Dispatchers.IO) {
            getCurrentPack()
        }
        // Only XML providers carry the entries and config used below; any other provider, or no
        // selection, gives null.
        if (currentPack !is XmlIconProvider) {
            return null
        }
        val iconSet: IconSet = withContext(Dispatchers.Main) {
            getCachedIconSet(currentPack.config)
        } ?: IconSetLoader.loadAsync(currentPack.config)
        val componentToDrawable = mutableMapOf<String, String>()
        val componentToName = mutableMapOf<String, ComponentName>()
        // Keys that don't parse to a component are skipped. The first map is keyed by package
        // name, so if one package appears in several entries the last one wins.
        for ((key, value) in currentPack.entries) {
            val componentName = XmlIconProvider.parseComponent(key) ?: continue
            componentToDrawable[componentName.packageName] = value
            componentToName[value] = componentName
        }
        val pack = IconPack(currentPack, iconSet, componentToDrawable, componentToName)
        cachedPack = SoftReference(pack)
        return pack
    }

    override fun getCachedIconSet(config: ChangelogConfig): IconSet? {
        return if (getPackPackage() != config.packageName) null else this.cachedIconSet?.get()
    }

    /**
     * Both lookups lock the manager, so two threads missing the same key don't run create twice.
     */
    @Synchronized
    override fun getCurrentPack(): IconProvider? = getPackInfo(getPackPackage())

    override fun evictCaches() {
        cachedPack = null
        cachedIconSet = null
        iconCache.evictAll()
    }

    @Synchronized
    override fun getPackInfo(packPackage: String?): IconProvider? = packPackage?.let {
        iconCache[it] as IconProvider?
    }

    override fun getCachedIconPack(config: ChangelogConfig): IconPack? {
        return if (getPackPackage() != config.packageName) null else cachedPack?.get()
    }

    override fun getPackPackage(): String? = prefs.getString(PREF_ICON_PACK_PACKAGE, null)

    override fun getPackLabel(): String = prefs.getString(PREF_ICON_PACK_LABEL, null) ?: context.getString(R.string.icon_pack_none)

    override fun getPackPackageOrEmpty(): String = getPackPackage().orEmpty()

    /**
     * Passing null stores null strings and version 0, so getPackPackage then returns null.
     */
    override fun setIconPack(info: IconPackEntry?) {
        prefs.edit {
            putString(PREF_ICON_PACK_PACKAGE, info?.packageName)
            putString(PREF_ICON_PACK_LABEL, info?.label)
            putLong(PREF_ICON_PACK_VERSION, info?.version ?: 0L)
        }
        AnalyticsTracker.track(eventBus, "icon_pack_changed")
        clearCaches()
    }

    /** The applied pack as the chooser holds it; setting it applies it. */
    var state: IconPackEntry?
        get() = getPackPackage()?.let { IconPackEntry(it, getPackLabel(), getPackVersion()) }
        set(value) = setIconPack(value)

    override fun getPackVersion(): Long = prefs.getLong(PREF_ICON_PACK_VERSION, 0L)

    override fun setPackVersion(versionCode: Long) = prefs.edit { putLong(PREF_ICON_PACK_VERSION, versionCode) }

    companion object {
        const val PREF_ICON_PACK_LABEL = "dralalio.launcher.key.ICON_PACK_LABEL"
        const val PREF_ICON_PACK_PACKAGE = "dralalio.launcher.key.ICON_PACK_PACKAGE"
        const val PREF_ICON_PACK_VERSION = "dralalio.launcher.key.ICON_PACK_VERSION"
    }
}
