/*
 * Holds the shared base for launcher items. Each item takes its services from one Payload, gets a
 * serial number from a shared counter, and counts as equal to another item only when both have the
 * same componentKey. Subclasses supply createIcon and bindView. loadIconAsync builds the icon once
 * on the IO dispatcher and caches it in the icon field. resolveInfo loads data through a
 * FeedRepository and checks that the result agrees with isValid. By default, persistence, binding
 * and hosting are allowed only for ActivityRequest instances.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.savesystem.Database
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DataHost(
    override val container: ComponentKey,
    override val componentKey: ItemKey,
    val label: String,
    val subtitle: String,
    val position: Int,
    val itemType: ItemType,
    @field:ItemFlags val flags: Int,
    payload: Payload,
) : LauncherItem {

    constructor(
        container: ComponentKey,
        componentKey: ItemKey,
        label: String,
        subtitle: String,
        position: Int,
        itemType: ItemType,
        payload: Payload,
    ) : this(container, componentKey, label, subtitle, position, itemType, 0, payload)

    /**
     * Each service is read from the payload once, at construction; the payload's
     * itemInfoLaunchLogger is not kept.
     */
    val context: Context = payload.context

    val iconCacheWatcher: IconCacheWatcher = payload.itemInfoIconCacheWatcher

    val database: Database = payload.database

    open val isPersistable: Boolean
        get() = this is ActivityRequest

    val iconManager: ConfigStore = payload.iconManager

    val iconPackManager: Dispatcher = payload.iconPackManager

    val iconShapeManager: IconShapeManager = payload.iconShapeManager

    val coroutineScope: CoroutineScope = payload.coroutineScope

    val userManager: Analytics = payload.userManager

    var rowId: Long = 0

    override var nextOpenLogTime: Long = 0

    var icon: Drawable? = null

    /**
     * Takes the next value from the counter shared by all instances, so the first item created
     * gets 0 and each later one gets a higher number.
     */
    override val serialId = serialCounter.getAndIncrement()

    open val isDraggable: Boolean
        get() = true

    open val sortKey: Long?
        get() = null

    open fun canBindView(): Boolean {
        return (this is ActivityRequest)
    }

    abstract fun bindView(
        itemBinder: ActionHandler,
        originView: View? = null,
        launchCallback: BaseViewHolder? = null,
        overrideOptions: Bundle? = ActivityOptionsHelper.makeBundle(originView),
    )

    open fun bindToHost(
        viewBinder: ItemViewBinder,
        rect: Rect?,
        bundle: Bundle?,
    ) {
        val viewBinder2 = viewBinder.binder
        // Throws IllegalArgumentException before binding when canBindView is false, which by
        // default means the item is not an ActivityRequest.
        require(
            canBindView()
        )
        viewBinder2.bind(container, null, rect, bundle)
    }

    open fun usesIconCache(): Boolean {
        return false
    }

    fun hasSortKey(): Boolean {
        return sortKey != null
    }

    open val isHostedItem: Boolean
        get() = this is ActivityRequest

    // The sub id has to fit into 24 bits and the type into 8 bits.
    override fun validate() {
        // For example, an id of 0xFFFFFF passes, but 0x1000000 shifted right by 24 leaves 1 and
        // fails; likewise a type of 255 passes and 256 fails.
        check(componentKey.id != 0) { "SubId of $componentKey is 0" }
        check(componentKey.id ushr 24 == 0) { "SubId of $componentKey exceeds bit range" }
        check(
            componentKey.type ushr 8 == 0
        ) { "Type of $componentKey type exceeds bit range" }
        // With the default isPersistable, any item that is not an ActivityRequest fails validation
        // with IllegalStateException.
        check(
            isPersistable
        ) { "$this is not persistable because isPersistable is false." }
    }


    open suspend fun fetchFor(repo: FeedRepository): Any? {
        return repo.load(this, false)
    }

    suspend fun resolveInfo(repo: FeedRepository): FeedSection2? {
        // A null result passes the cast, but a non-null value of another type throws
        // ClassCastException; the check that follows requires the info to be null exactly when
        // isValid is false.
        val feedInfo = fetchFor(repo) as FeedSection2?
        check(feedInfo == null != isValid)
        return feedInfo
    }

    suspend fun loadIconAsync(context: Context): Drawable {
        val existingIcon = icon
        // A cached icon is returned as is, so createIcon runs only while icon is null.
        if (existingIcon != null) {
            return existingIcon
        }
        val newIcon = withContext(Dispatchers.IO) {
            // A null from createIcon is replaced by a fully transparent ColorDrawable, so callers
            // never receive null.
            createIcon(context) ?: ColorDrawable(0)
        }

        icon = newIcon

        if (usesIconCache()) {
            // The watcher holds the item only weakly, so registering does not keep the item alive.
            iconCacheWatcher.items.add(WeakReference(this))
        }

        return newIcon
    }

    /**
     * Creates and returns a `Drawable` that represents the underlying item's icon.
     */
    abstract fun createIcon(context: Context): Drawable?

    open val isDynamic: Boolean
        get() = false

    open val isAvailable: Boolean
        get() = true

    open val isValid: Boolean
        get() = true

    open val isSuspended: Boolean
        get() = false

    open val isPinned: Boolean
        get() = false

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DataHost) {
            return false
        }

        // Label, position and the other fields are ignored, so two items with the same key compare
        // equal.
        return componentKey == other.componentKey
    }

    final override fun hashCode(): Int {
        // Derived only from the key, which keeps it consistent with equals.
        return componentKey.packedId()
    }

    override fun toString(): String {
        // The label is masked as "***" rather than printed.
        return "Ii(l=${"***"}, i=$componentKey)"
    }

    /**
     * Bundles the services every item needs, so subclasses pass them along as one argument.
     */
    data class Payload(
        val context: Context,
        val itemInfoLaunchLogger: ItemLaunchLogger,
        val itemInfoIconCacheWatcher: IconCacheWatcher,
        val database: Database,
        val iconManager: ConfigStore,
        val iconPackManager: Dispatcher,
        val iconShapeManager: IconShapeManager,
        val coroutineScope: CoroutineScope,
        val userManager: Analytics,
    )

    companion object {
        val itemMap: LinkedHashMap<Any?, Any?> =
            createItemMap()
        val defaultState: StateFlag = StateFlag(1)

        val itemHelper: ItemHelper = ItemHelper()

        val itemUtils: ItemUtils = ItemUtils()

        val serialCounter = AtomicInteger()
    }
}
