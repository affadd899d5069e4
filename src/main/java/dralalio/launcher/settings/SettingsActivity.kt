package dralalio.launcher.settings

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import dralalio.launcher.R

/** The launcher's settings screen. */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_title)
    }

    companion object {
        /** Opens the settings from [view], animating out of its bounds when there is one. */
        @JvmStatic
        fun open(context: Context, view: View?) {
            val intent = Intent(context, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val options = view?.let { ActivityOptions.makeClipRevealAnimation(it, 0, 0, it.width, it.height).toBundle() }
            context.startActivity(intent, options)
        }

        @JvmStatic
        fun start(context: Context, view: View?) = open(context, view)
    }
}
