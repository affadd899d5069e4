package dralalio.launcher.dialog

import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import app.core.FeedbackValidator
import kotlin.jvm.internal.Ref
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextInputDialogTest {
    private val entry = Ref.ObjectRef<String>()

    @Suppress("UNCHECKED_CAST")
    private fun open(): DialogHostActivity {
        val host = DialogHostActivity.start()
        host.dialogs.launchDialog(null) {
            setTitleText("Feedback")
            showTextInput(null, "Message", null, null, null, InputType.TYPE_CLASS_TEXT, false, R.string.button_okay,
                null, FeedbackValidator(entry) as ViewHost.(TextInputLayout, EditText) -> Boolean, null)
        }
        host.idle()
        return host
    }

    @Test
    fun emptyEntryIsRefusedWithItsError() {
        val host = open()
        host.click(R.id.dialog_negative_button)
        assertEquals("Cannot submit empty message", host.container.findViewById<TextInputLayout>(R.id.text_input_layout).error.toString())
        assertEquals("Feedback", host.text(R.id.dialog_title).toString())
        assertNull(entry.element)
    }

    @Test
    fun validEntryIsReturnedAndClosesTheDialog() {
        val host = open()
        host.container.findViewById<EditText>(R.id.text_input).setText("Nice", TextView.BufferType.EDITABLE)
        host.click(R.id.dialog_negative_button)
        assertEquals("Nice", entry.element)
        assertNull(host.dialogs.dialog)
    }
}
