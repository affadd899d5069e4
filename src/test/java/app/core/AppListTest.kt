/*
 * Robolectric tests of the LauncherModel that the service container builds over three installed
 * packages. setUp installs Clock, camera and Maps, then takes the model and the Database out of
 * ServiceLocator.scope(null). labels() reads the model's sorted list. change() rewrites one app's
 * row through the model's change batch on an IO coroutine, pumping the main looper until that job
 * completes. The tests then check ordering, reset and hiding against those labels.
 */
package app.core

import android.content.Context
import android.os.Looper
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var model: LauncherModel
    private lateinit var db: Database

    @Before
    fun setUp() {
        SearchSuggestionsFetchTest.installAppPackages(context, "Clock", "camera", "Maps")
        val container = ServiceLocator.scope(null)
        model = container.get(null, Key.of(LauncherModel::class.java), null) as LauncherModel
        db = container.get(null, Key.of(Database::class.java), null) as Database
    }

    private fun labels() = model.getSortedItems().map { it.label }

    /** Writes the app's row over through the model's change batch, as its actions do. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun change(label: String, flags: Int, rank: Int) {
        // The items array holds nullable entries; the !! fails the test if no app carries the
        // label.
        val row = model.getItemsArray().first { it?.label == label }!!.record
        // The test thread idles the main looper in the loop below while it waits, so any work the
        // batch posts to the main thread can run.
        val job = GlobalScope.async(Dispatchers.IO) { model.runSuspend(1) { it.addLauncherItem(ActivityRecord(row, flags, rank)) } }
        while (!job.isCompleted) Shadows.shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theContainersModelListsTheInstalledAppsAtFirstStart() {
        // Labels sort without regard to case. A plain code-point order would put "Clock" (C = 67)
        // and "Maps" ahead of "camera" (c = 99).
        assertEquals(listOf("camera", "Clock", "Maps"), labels())
        // A reset reads them again under the same ids.
        model.reset()
        assertEquals(listOf(1, 2, 3), model.getVisibleItems().map { it.ref.id })
        // A reset on another thread swaps the list in only once no reader holds the model.
        val before = model.items
        val reload = Thread { model.reset() }
        // The test holds the model's monitor while the reset thread runs and gives it one second.
        // The list must still be the old one at that point, and it is swapped only after the lock
        // is released and the thread is joined.
        synchronized(model) {
            reload.start()
            reload.join(1000)
            assertSame(before, model.items)
        }
        reload.join()
        assertNotSame(before, model.items)
    }

    @Test
    fun smartOrderPutsTheMostOpenedFirstAndTheDefaultOrderKeepsLabels() {
        // Giving Maps rank 5 moves it ahead of the others while smart sorting is on.
        change("Maps", 0, 5)
        assertEquals(listOf("Maps", "camera", "Clock"), labels())
        // This is the default shared-preferences file name. commit() writes synchronously, so the
        // flag is set before the cache is cleared.
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("dralalio.launcher.key.SMART_SORT", false).commit()
        // Without clearing the cache, labels() would return the order worked out before the flag
        // changed.
        model.invalidateSortedCache()
        assertEquals(listOf("camera", "Clock", "Maps"), labels())
    }

    @Test
    fun aHiddenAppLeavesTheListAndStaysHiddenWhenReadAgain() {
        change("Clock", ActivityData.FLAG_HIDDEN, 0)
        assertEquals(listOf("camera", "Maps"), labels())
        // Reinitialising from a fresh Preferences over the same database checks that the hidden
        // flag was stored, not only held in memory.
        model.initialize(Preferences(db))
        model.invalidateSortedCache()
        assertEquals(listOf("camera", "Maps"), labels())
        // Still stored and kept, for the hidden apps' list.
        assertFalse(model.getItemsArray().first { it?.label == "Clock" }!!.isAvailable())
    }
}
