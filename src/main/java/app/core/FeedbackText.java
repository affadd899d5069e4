package app.core;

import android.widget.EditText;

/** The text typed into an input field. */
public final class FeedbackText {
    private FeedbackText() {
    }

    public static String read(EditText editText) {
        // String.valueOf gives "null" when there is no Editable, so the result is never a null
        // String.
        return String.valueOf(editText.getText());
    }
}
