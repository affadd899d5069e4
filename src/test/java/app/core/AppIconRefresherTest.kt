package app.core

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A dialog that cycles the installed apps: each shows its label and its icon as the dots pack draws it, then the next. */
@RunWith(RobolectricTestRunner::class)
class AppIconRefresherTest {
    /** Lets the main looper's time pass (the icons load on their threads) until the dialog shows an app other than [shown]. */
    private fun next(home: HomeActivity, shown: String): String {
        // Up to 300 rounds of 10 ms sleep plus 50 ms of looper time: about 3 s of real time, or 15
        // s of looper time, before failing.
        repeat(300) {
            // The real sleep lets the icon threads run; idleFor then runs what is queued on the
            // main looper.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val label = home.findViewById<TextView>(R.id.content_text_view).text.toString()
            // An empty label is the dialog before its first app, so it does not count as a change.
            if (label != shown && label.isNotEmpty()) return label
        }
        throw AssertionError("the dialog stayed at '$shown'")
    }

    @Test
    fun theDialogShowsTheAppsInTurn() {
        val context = RuntimeEnvironment.getApplication()
        SearchSuggestionsFetchTest.installAppPackages(context, "Clock", "Maps")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        GlobalContext.get().get<DialogManager>().launchDialog(null) {
            setTitleText("Dots")
            setLayoutRes(R.layout.dialog_content_shortcut_preview) { dialog, view ->
                dialog.scope.launch { AppIconRefresher(dialog, view, view.findViewById(R.id.content_text_view), view.findViewById(R.id.icon_image_view), GlobalContext.get().get()).refresh() }
            }
        }
        val first = next(home, "")
        // The dots pack draws the icon as a bitmap 48 pixels wide here.
        assertEquals(48, (home.findViewById<ImageView>(R.id.icon_image_view).drawable as AppIcon).bitmap.width)
        val second = next(home, first)
        assertEquals(setOf("Clock", "Maps"), setOf(first, second))
        // After both apps, the cycle starts over with the first.
        assertEquals(first, next(home, second))
    }
}
