package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The item lists the details dialog adds an item to or takes it out of. */
class DetailsLists(private val preferences: SharedPreferences, private val model: ItemRepository, private val scope: CoroutineScope) {

    /** A list of items, kept by each item's key. */
    abstract class ItemSet {
        abstract fun contains(item: DataHost): Boolean
        abstract fun add(item: DataHost): Boolean
        abstract fun removeAll(items: Collection<DataHost>): Boolean
    }

    /** A list kept in the settings under [key]. */
    inner class StoredSet(private val key: String) : ItemSet() {
        /**
         * A missing key reads as an empty set.
         */
        private fun keys() = preferences.getStringSet(key, emptySet())!!
        /**
         * Entries are the item's packed component id, as text.
         */
        private fun keyOf(item: DataHost) = item.componentKey.packedId().toString()
        override fun contains(item: DataHost) = keyOf(item) in keys()
        /**
         * Writes a new set each time rather than changing the one that preferences returned.
         */
        override fun add(item: DataHost) = change(keys() + keyOf(item))
        override fun removeAll(items: Collection<DataHost>) = change(keys() - items.map(::keyOf).toSet())
        private fun change(keys: Set<String>): Boolean {
            // Compared before writing; the write happens even when nothing changed.
            val changed = keys != keys()
            preferences.edit().putStringSet(key, keys).apply()
            return changed
        }
    }

    /** The hidden apps: the model keeps them stored with [ActivityData.FLAG_HIDDEN], out of the list. */
    inner class HiddenApps : ItemSet() {
        /**
         * Only apps count, and an app is hidden when it is not available.
         */
        override fun contains(item: DataHost) = item is ActivityRequest && !item.isAvailable
        override fun add(item: DataHost) = setHidden(item, true)
        override fun removeAll(items: Collection<DataHost>) = items.map { setHidden(it, false) }.any { it }

        private fun setHidden(item: DataHost, hidden: Boolean): Boolean {
            val row = (item as? ActivityRequest)?.record ?: return false
            // Only the hidden bit changes; the other flags and the rank are kept.
            val flags = if (hidden) row.flags or ActivityData.FLAG_HIDDEN else row.flags and ActivityData.FLAG_HIDDEN.inv()
            // Stored in the background; the return value says only whether the flag changed.
            scope.launch { model.runSuspend(0) { it.addLauncherItem(ActivityRecord(row, flags, row.rank)) } }
            return flags != row.flags
        }
    }

    /** The shortcuts listed with the apps and on the home page: the model keeps the others stored with [ActivityData.FLAG_HIDDEN]. */
    inner class ListedShortcuts : ItemSet() {
        /**
         * Only stored shortcuts can count as listed.
         */
        override fun contains(item: DataHost) = item is ActivityShortcut && item.hasRowId() && item.isListed
        override fun add(item: DataHost) = setListed(item, true)
        override fun removeAll(items: Collection<DataHost>) = items.map { setListed(it, false) }.any { it }

        /** A shortcut not stored yet (not pinned) is stored, listed. */
        private fun setListed(item: DataHost, listed: Boolean): Boolean {
            val row = (item as? ActivityShortcut)?.row ?: return false
            val flags = if (listed) row.flags and ActivityData.FLAG_HIDDEN.inv() else row.flags or ActivityData.FLAG_HIDDEN
            // Which wrapper is used depends on whether the row is already stored.
            val changed = if (item.hasRowId()) ShortcutState(row) else ShortcutEntity(row)
            changed.flags = flags
            scope.launch { model.runSuspend(0) { it.addItem(changed) } }
            // An unstored shortcut always reports a change, since storing it is one.
            return flags != row.flags || !item.hasRowId()
        }
    }

    fun mediaExpandedApps(): ItemSet = StoredSet("dralalio.launcher.key.MEDIA_EXPANDED_APPS")
    fun mutedApps(): ItemSet = StoredSet("dralalio.launcher.key.MOST_USED_EXCLUDED")
    fun blacklist(): ItemSet = HiddenApps()
    fun favorites(): ItemSet = StoredSet("dralalio.launcher.key.FAVORITES")
    fun appListShortcuts(): ItemSet = ListedShortcuts()
    fun feedShortcuts(): ItemSet = StoredSet("dralalio.launcher.key.FEED_SHORTCUTS")
}
