package app.core

import android.content.Context
import android.widget.Toast

/** A short message shown at the user's request, such as why an entry can't be picked. */
class Notice(private val context: Context, private val textRes: Int) {
    /**
     * Each call makes and shows a new toast; textRes must be a string resource id.
     */
    fun show() = Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show()
}
