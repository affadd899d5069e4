package app.core;

import android.widget.EditText;

/** Reads the text typed into a field. */
public final class ViewTextReader {
    private ViewTextReader() {
    }

    public static String text(EditText editText) {
        // Copies the text into a String, so later edits do not change it.
        return String.valueOf(editText.getText());
    }
}
