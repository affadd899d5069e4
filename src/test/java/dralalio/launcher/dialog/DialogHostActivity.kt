/*
 * Hosts launcher dialogs in Robolectric tests. onCreate builds a bare FrameLayout as the content
 * view, creates a DialogManagerImpl over this host with an empty DialogFactory, and has the
 * manager observe the activity, so dialogs are added to that container. Tests then launch dialogs,
 * run queued main-looper work with idle(), and read or click views by id.
 */
package dralalio.launcher.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.DialogFactory
import app.core.DialogHost
import app.core.DialogPriority
import dralalio.launcher.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A plain activity that shows launcher dialogs through a DialogManagerImpl, for the dialog tests. */
class DialogHostActivity : AppCompatActivity(), DialogHost {
    override val activity: Activity get() = this
    override lateinit var container: ViewGroup
    override val rootView: ViewGroup get() = container
    override val dialogPriority = DialogPriority.HOME
    override var dialogHolder: LauncherDialog<*>? = null
    lateinit var dialogs: DialogManagerImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        setContentView(container)
        dialogs = DialogManagerImpl(this, object : DialogFactory {})
        dialogs.observeDialogs(this)
    }

    fun idle() = shadowOf(mainLooper).idle()

    /**
     * Returns null when no view has the id or the view isn't VISIBLE, so a hidden view reads the
     * same as an absent one.
     */
    fun text(id: Int): CharSequence? = container.findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text

    fun click(id: Int) {
        container.findViewById<View>(id).performClick()
        idle()
    }

    companion object {
        /**
         * setup() drives the activity through creation to resumed, so onCreate has built the
         * container and the manager before the caller gets it.
         */
        fun start(): DialogHostActivity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
    }
}
