package app.core

import android.content.Context
import android.os.UserHandle
import android.os.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUserManager

@RunWith(RobolectricTestRunner::class)
class UserProfileManagerTest {
    @Test
    fun pausesAndResumesTheWorkProfile() {
        val context: Context = RuntimeEnvironment.getApplication()
        val userManager = context.getSystemService(UserManager::class.java)
        shadowOf(context.applicationContext as android.app.Application)
            .grantPermissions("android.permission.MODIFY_QUIET_MODE")
        shadowOf(userManager).addProfile(0, 10, "Work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        val work = UserHandle.getUserHandleForUid(10 * 100000)
        val profiles = UserProfileManager(context, ProfileObserver(context))

        assertTrue(runBlocking { profiles.updateQuietMode(true) })
        assertTrue(profiles.createQuietModeState().isQuietModeEnabled(work))
        assertTrue(runBlocking { profiles.updateQuietMode(false) })
        assertFalse(profiles.createQuietModeState().isQuietModeEnabled(work))
    }
}
