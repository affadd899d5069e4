package b

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** The drawer's toolbar: its search field, whose text goes to the page shown. */
class ToolbarController(private val drawer: DrawerPages) {
    var editText: EditText? = null
    /** Told when the field shows or hides (the home screen's background tint follows it). */
    var visibilityUpdate: app.core.VisibilityUpdate? = null

    /**
     * Call once per field: each call adds another watcher, and the last field attached is the one
     * shown and hidden.
     */
    fun attach(field: EditText) {
        editText = field
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit reaches the page shown, including the setText("") on hide.
            override fun afterTextChanged(s: Editable) = drawer.onQueryChanged(s.toString())
        })
    }

    /** Shows the field, focused for typing, while search is open; hides and empties it after. */
    fun show(shown: Boolean) {
        // Before attach, showing or hiding does nothing.
        val field = editText ?: return
        field.visibility = if (shown) View.VISIBLE else View.GONE
        visibilityUpdate?.invoke(field, shown)
        // Emptying on hide sends an empty query to whatever page is shown then.
        if (shown) dispatch(ToolbarAction.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT) else field.setText("")
    }

    fun dispatch(action: ToolbarAction) {
        val field = editText ?: return
        when (action) {
            ToolbarAction.SHOW_KEYBOARD_FOR_TOOLBAR_EDIT_TEXT -> {
                // Focus first, because showSoftInput acts on the focused view.
                field.requestFocus()
                field.context.getSystemService(InputMethodManager::class.java).showSoftInput(field, 0)
            }
        }
    }
}
