package app.core

import android.content.ComponentName
import android.content.Context

/** The stored apps (the Activity table) as the icon refresher reads them, each with its custom icon. */
class StoredApps(private val context: Context, private val dao: ActivityDao) {
    /**
     * Each call reads the whole table again and makes new StoredApp objects, whose versions start
     * at -1.
     */
    fun apps(): List<StoredApp> = dao.getAll().map { StoredApp(it, context) }
}

/**
 * A stored app as the icon refresher edits it: its row's title and flags ([info]) and its custom icon's id (an icon
 * pack's package and drawable, kept by component as [IconLoader] keeps it); saved through the model's batch.
 */
class StoredApp(val row: ActivityData, private val context: Context) {
    val info = ItemInfo(row)
    val id get() = row.id
    val userSerial get() = row.user
    val packageName: String get() = row.packageName
    val className: String get() = row.className
    private val component get() = ComponentName(packageName, className)
    /**
     * Read once when the object is made; later changes in IconLoader are not seen here.
     */
    var customIconId: String? = IconLoader.storedId(context, component)

    /** The version of the refresh that last brought the row in step with its activity; -1 before any. */
    private var version = -1L

    fun updatedVersion() = version

    fun markUpdated(version: Long) {
        this.version = version
    }

    /** Writes the custom icon; without [replace], only where the app has none stored. */
    fun storeIcon(replace: Boolean) {
        // Without replace, an icon already stored for the component is kept and customIconId is
        // not written.
        if (replace || IconLoader.storedId(context, component) == null) IconLoader.storeId(context, component, customIconId)
    }

    /** Writes the custom icon and hands the changed row to the batch. */
    fun save(batch: Dispatcher.Companion) {
        // The icon is written before the row goes to the batch, and always replaces the stored
        // one.
        storeIcon(true)
        // The title and flags come from info, so edits made to info reach the stored row.
        batch.addLauncherItem(ActivityRecord(row, info.title, info.flags, row.rank))
    }
}
