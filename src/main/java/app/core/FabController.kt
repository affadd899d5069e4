package app.core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The home page's launcher button: its tap and swipe-up actions, first-use help, and the icon
 * animation of action 90. A tap opens web search while the Google button setting is on (the
 * default); a swipe up starts the voice assistant (action 4).
 */
class FabController(
    @JvmField val host: Host,
    @JvmField val page: BaseFragment,
    @JvmField val scope: CoroutineScope,
    @JvmField val dialogs: DialogManager,
    iconLoader: Any?,
    @JvmField val gestures: Gestures,
    appLauncher: Any?,
    search: Any?,
    @JvmField val context: Context,
    @JvmField val prefs: SharedPreferences,
    shortcuts: Any?,
    repository: Any?,
    @JvmField val permissionChecker: PermissionChecker,
    haptics: Any?,
    iconShapes: Any?,
    themes: Any?,
    @JvmField val backupStore: SharedPreferences?,
) {
    @JvmField val actions = Actions()
    @JvmField val iconState = IconState()
    @JvmField var job: Job? = null
    /**
     * Lazy, so the spring is only built when first used; a damping ratio of 0.6 overshoots a
     * little before settling.
     */
    @JvmField val spring: Lazy<SpringForce> = lazy { SpringForce(0f).setDampingRatio(0.6f).setStiffness(400f) }
    @JvmField val onboarding = Onboarding()

    /**
     * Defaults to true, so a device with no stored value counts as set up.
     */
    val isSetUp: Boolean get() = prefs.getBoolean(KEY_SET_UP, true)

    interface Host {
        fun onFabClick(button: FloatingActionButton)

        fun onFabMove(button: FloatingActionButton, f: Float): Boolean

        fun setFabIcon(drawable: Drawable?)

        fun getFabIcon(): Drawable?
    }

    /** The last swipe direction the home page saw. */
    class Gestures {
        /**
         * Stays 0 until a swipe is recorded.
         */
        @JvmField var direction = 0

        fun lastDirection(): Int = direction
    }

    class IconState {
        /**
         * Starts null, meaning no icon until one is posted.
         */
        @JvmField val icon = MutableLiveData<Drawable?>(null)
    }

    class Slot(private val entry: () -> ActionEntry?) {
        /**
         * Evaluated on every call, so the result follows the current setting.
         */
        fun current(): ActionEntry? = entry()
    }

    inner class Actions {
        fun clickAction() = Slot {
            // The default is true, so a missing setting still means a tap opens web search; with
            // the setting off there is no tap action.
            if (prefs.getBoolean("dralalio.launcher.key.GOOGLE_BUTTON", true)) ActionEntry(1, Intent(Intent.ACTION_WEB_SEARCH)) else null
        }

        /**
         * Always the voice command, whatever the settings say.
         */
        fun swipeAction() = Slot { ActionEntry(4, Intent(Intent.ACTION_VOICE_COMMAND)) }
    }

    /** First use: the help, after which the button is set up. */
    inner class Onboarding {
        fun start() {
            DialogManager.show(dialogs, FabHelpDialog)
            // After this, isSetUp reads true.
            prefs.putBoolean(KEY_SET_UP, true)
        }
    }

    /** Reloads the button's icon and tells the page. */
    fun refresh() {
        // Hands the host whatever icon iconState holds, which is null while none has been posted.
        host.setFabIcon(iconState.icon.value)
    }

    /** Action 90: the icon turns in the swipe's direction and settles. */
    suspend fun start(button: FloatingActionButton, icon: Drawable, direction: Int, velocity: Float) {
        button.setImageDrawable(icon)
        // One full turn in 300 ms: counter-clockwise for a negative direction, clockwise for zero
        // or positive.
        button.animate().rotationBy(if (direction < 0) -360f else 360f).setDuration(300L).start()
    }

    companion object {
        const val KEY_SET_UP = "dralalio.launcher.key.FAB_SET_UP"

        /** The icon animation is off while the backup store says animations are off. */
        @JvmStatic
        fun canAnimate(backupStore: SharedPreferences?): Boolean =
            backupStore?.getBoolean("dralalio.launcher.key.ANIMATIONS", true) ?: false
    }
}
