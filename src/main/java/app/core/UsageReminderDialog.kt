package app.core

import android.graphics.drawable.Drawable
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** Asks before an app opens, showing how many minutes the reminded app was used today. */
class UsageReminderDialog(
    private val icon: Drawable,
    private val label: String,
    private val minutes: Int,
) : (DialogBuilder2) -> Unit {
    /**
     * The minutes value fills the format argument of usage_reminder_text.
     */
    override fun invoke(builder: DialogBuilder2) {
        builder.setSmallImage(icon, false, false)
        builder.setTitleText(label)
        builder.setMessage(builder.context.getString(R.string.usage_reminder_text, minutes), false, false)
        builder.setPositiveButton(R.string.button_open, 0, false, false, true, null)
        builder.setNegativeButton(R.string.button_cancel, true, null)
    }
}
