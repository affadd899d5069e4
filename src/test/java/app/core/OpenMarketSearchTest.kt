/*
 * Presses a dialog's positive button wired to OpenMarketSearch and checks the outcome. When an
 * activity can handle it, the result is a store search intent carrying source bounds; when
 * Robolectric refuses unresolvable activities, the result is an App not found toast.
 */
package app.core

import android.view.View
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogHostActivity
import dralalio.launcher.dialog.ViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class OpenMarketSearchTest {
    private fun pressStoreButton(host: DialogHostActivity) {
        host.dialogs.launchDialog(null) {
            setTitleText("Icon packs")
            // OpenMarketSearch reaches the button through an unchecked cast to its suspend click
            // type, which is why the class suppresses UNCHECKED_CAST.
            setPositiveButton(R.string.button_okay, 0, false, false, true, OpenMarketSearch(null) as suspend ViewHost.(View) -> Unit)
        }
        host.idle()
        host.click(R.id.dialog_positive_button)
    }

    @Test
    fun storeButtonSearchesTheStoreForIconPacks() {
        val host = DialogHostActivity.start()
        pressStoreButton(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("market://search?q=Icon%20pack&c=apps", intent.dataString)
        assertEquals(true, intent.sourceBounds != null)
    }

    @Test
    fun withoutAStoreTheUserIsTold() {
        val host = DialogHostActivity.start()
        // With activity checking on, starting an activity that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(host.application).checkActivities(true)
        pressStoreButton(host)
        assertEquals("App not found", ShadowToast.getTextOfLatestToast())
    }
}
