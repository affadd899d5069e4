/*
 * Checks the rules a launcher item keeps: which id and type values pass validation, that equality
 * and hashing follow the item key alone, and how a feed section removes duplicates and reports
 * each change to its callback. Every item is an anonymous DataHost built by one helper over a
 * single shared payload. Tests therefore differ only in id, type, label and whether the item may
 * be stored.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import org.robolectric.RuntimeEnvironment
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val payload = DataHost.Payload(context, object : ItemLaunchLogger {}, IconCacheWatcher(), Database(context),
        LocalConfigStore(), object : Dispatcher {}, IconShapeManager(), MainScope(), Analytics(context))

    /**
     * Only the key (id, type), the label and the persistable answer vary between items; the
     * remaining constructor arguments are fixed.
     */
    private fun item(id: Int, type: Int = 0, label: String = "A", persistable: Boolean = true) =
        object : DataHost(ComponentKey("p", Process.myUserHandle()), ItemKey(id, type), label, "", 0, ItemType.DEFAULT, payload) {
            override val isPersistable get() = persistable
            override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {}
            override fun createIcon(context: Context): Drawable? = null
        }

    @Test
    fun validateChecksIdAndTypeBitRanges() {
        // The largest id that fits 24 bits (0x00FFFFFF) and the largest 8-bit type (0xFF) pass.
        // One step past either, an id of 0 or a non-persistable item makes validate throw
        // IllegalStateException.
        item(0x00FFFFFF, 0xFF).validate()
        assertThrows(IllegalStateException::class.java) { item(0x01000000).validate() }
        assertThrows(IllegalStateException::class.java) { item(1, 0x100).validate() }
        assertThrows(IllegalStateException::class.java) { item(0).validate() }
        assertThrows(IllegalStateException::class.java) { item(1, persistable = false).validate() }
    }

    @Test
    fun itemsAreEqualByKeyOnly() {
        // Labels A and B differ, yet the items are equal and hash alike; changing only the type
        // from 2 to 1 breaks equality.
        assertEquals(item(7, 2, "A"), item(7, 2, "B"))
        assertEquals(item(7, 2, "A").hashCode(), item(7, 2, "B").hashCode())
        assertNotEquals(item(7, 2), item(7, 1))
    }

    @Test
    fun feedKeepsItemsOnceAndReportsAddedAndRemoved() {
        val calls = ArrayList<Pair<Collection<*>, Collection<*>>>()
        // The callback keeps just its added and removed arguments, and each call appends one pair,
        // so the final list shows exactly what each update reported.
        val feed = FeedSection2({ _, _, _, added, removed, _, _ -> calls.add(added to removed) }, 4, 0, emptyList(), null)
        val a = item(1)
        val b = item(2)
        // a appears twice in the input but is kept once, so the feed holds [a, b] and the first
        // report is added [a, b], removed nothing.
        feed.updateItems(listOf(a, b, a), false)
        assertEquals(listOf(a, b), feed.items)
        feed.removeItems(listOf(a))
        assertEquals(listOf(b), feed.items)
        assertEquals(listOf(listOf(a, b) to emptyList<Any>(), emptyList<Any>() to listOf(a)), calls)
        // An item that can't be stored is refused before it joins the feed.
        assertThrows(IllegalStateException::class.java) { feed.addItem(item(3, persistable = false)) }
    }
}
