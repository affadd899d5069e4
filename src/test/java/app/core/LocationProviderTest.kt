/*
 * Reads the current position through LocationProvider on top of Robolectric's LocationManager
 * shadow. One test enables the fused provider and feeds it a fix and expects that fix back; the
 * other disables the provider and expects null.
 */
package app.core

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val provider = LocationProvider(context, AppLifecycle())

    @Test
    fun theCurrentPositionComesFromTheEnabledProvider() {
        val manager = context.getSystemService(LocationManager::class.java)!!
        shadowOf(manager).setProviderEnabled(LocationManager.FUSED_PROVIDER, true)
        // The fix has both its wall-clock time and its elapsed-realtime clock set to now, and only
        // its latitude is checked, to within 0.001 degrees.
        shadowOf(manager).simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
            latitude = 48.2; longitude = 16.37; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // getCurrentLocation suspends, so runBlocking waits for its answer on the test thread.
        val location = runBlocking { provider.getCurrentLocation() }!!
        assertEquals(48.2, location.latitude, 0.001)
    }

    @Test
    fun aDisabledProviderGivesNoPosition() {
        val manager = context.getSystemService(LocationManager::class.java)!!
        shadowOf(manager).setProviderEnabled(LocationManager.FUSED_PROVIDER, false)
        assertNull(runBlocking { provider.getCurrentLocation() })
    }
}
