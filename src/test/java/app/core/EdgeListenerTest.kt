/*
 * Checks that an ItemViewBinder.EdgeListener registered for one package hears "in" and "out" as
 * that package is present, removed and added again. LauncherApps is driven through its Robolectric
 * shadow, and callbacks are run by idling the main looper once before the check.
 */
package app.core

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EdgeListenerTest {
    @Test
    fun listenerFollowsItsPackageInstalledAndRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val apps = shadowOf(context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)
        // The package is enabled before the listener registers, which accounts for the first "in"
        // in the expected list.
        apps.addEnabledPackage(Process.myUserHandle(), "ninja.sesame.app.edge")
        val events = ArrayList<String>()
        ItemViewBinder(context).register(object : ItemViewBinder.EdgeListener("ninja.sesame.app.edge") {
            override fun onEdgeEntered() { events.add("in") }
            override fun onEdgeExited() { events.add("out") }
        })
        // Removing another package must produce no event.
        apps.notifyPackageRemoved("other.app")
        apps.notifyPackageRemoved("ninja.sesame.app.edge")
        apps.notifyPackageAdded("ninja.sesame.app.edge")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("in", "out", "in"), events)
    }
}
