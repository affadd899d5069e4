package app.core

import android.content.SharedPreferences
import android.preference.PreferenceManager
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferencesAdapter

/**
 * A settings row of the real preferences library whose value is read before each bind and whose
 * widget is given by [layoutResource]; its values live in the app's default shared preferences.
 */
abstract class BasePreference(key: String) : Preference(key) {
    var prefs: SharedPreferences? = null

    abstract val layoutResource: Int

    abstract fun readValue()

    open fun bindView(holder: PreferencesAdapter.ViewHolder) = super.bindViews(holder)

    override fun getWidgetLayoutResource() = layoutResource

    override fun bindViews(holder: PreferencesAdapter.ViewHolder) {
        // Set on each bind from the view's context, so prefs is null until the first bind.
        prefs = PreferenceManager.getDefaultSharedPreferences(holder.itemView.context)
        // The value is read before binding, so the widget shows the stored value.
        readValue()
        bindView(holder)
    }
}
