package dralalio.launcher.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The survey's message dialogs as its code names their parts: a subtitle (the dialog's title), a
 * message, the positive button's text (setTitleText), a negative button by text, and a text entry.
 * Each call sets that part of the [DialogBuilder2] being built.
 */
class SurveyDialog(private val builder: DialogBuilder2) {
    val context: Context get() = builder.context

    fun setSubtitle(text: CharSequence) = builder.setTitleText(text)

    fun addMessage(text: CharSequence) = builder.setMessage(text, false, false)

    /**
     * Sets the positive button's text with no action; closeOnPress is true, so a press only
     * closes.
     */
    fun setTitleText(text: CharSequence) = builder.setPositiveButton(text, null, false, false, true, null)

    /**
     * The negative button closes on press and has no action.
     */
    fun setNegativeButton(text: CharSequence) = builder.setButtonText(text, true, null)

    /** A text entry whose [buttonText] button submits it once [validator] accepts the entry. */
    @Suppress("UNCHECKED_CAST")
    fun setEditText(icon: Drawable?, inputType: Int, autoFocus: Boolean, buttonText: Int, validator: Function3<*, *, *, *>) =
        builder.showTextInput(null, null, null, null, icon, inputType, false, buttonText, null,
            validator as ViewHost.(TextInputLayout, EditText) -> Boolean, null)
}
