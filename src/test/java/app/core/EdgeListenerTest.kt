package app.core

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import ninja.sesame.lib.bridge.v1.SesameFrontend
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
        apps.addEnabledPackage(Process.myUserHandle(), SesameFrontend.PACKAGE)
        val events = ArrayList<String>()
        ItemViewBinder(context).register(object : ItemViewBinder.EdgeListener(SesameFrontend.PACKAGE) {
            override fun onEdgeEntered() { events.add("in") }
            override fun onEdgeExited() { events.add("out") }
        })
        apps.notifyPackageRemoved("other.app")
        apps.notifyPackageRemoved(SesameFrontend.PACKAGE)
        apps.notifyPackageAdded(SesameFrontend.PACKAGE)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("in", "out", "in"), events)
    }
}
