package app.core

/** The applied icon pack as the launcher's icon loading reads it; [IconPackManager] keeps it. */
interface IconPackSource : Dispatcher {
    fun loadPackResources(packageName: String?): ChangelogConfig?
    fun cacheIconSet(iconSet: IconSet)
    suspend fun loadIconPack(): IconPack?
    fun getCachedIconSet(config: ChangelogConfig): IconSet?
    fun getCurrentPack(): IconProvider?
    fun evictCaches()
    fun getPackInfo(packPackage: String?): IconProvider?
    fun getCachedIconPack(config: ChangelogConfig): IconPack?
    fun getPackPackage(): String?
    fun getPackLabel(): String
    /**
     * Never null, unlike getPackPackage; key() uses it to file the kept custom icons.
     */
    fun getPackPackageOrEmpty(): String
    fun setIconPack(info: IconPackEntry?)
    fun getPackVersion(): Long
    fun setPackVersion(versionCode: Long)

    /** The applied pack's package, the key its kept custom icons are stored under ("" for the default icons). */
    fun key(): String = getPackPackageOrEmpty()
}
