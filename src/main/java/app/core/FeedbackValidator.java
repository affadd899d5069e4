/*
 * Validates feedback typed into a dialog. invoke reads the EditText. An empty message, or one over
 * 500 characters, sets an error on the TextInputLayout and returns false. Any other text is stored
 * in the shared ObjectRef and returns true.
 */
package app.core;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

public final class FeedbackValidator extends Lambda implements Function3 {
    public final Ref.ObjectRef<String> feedbackHolder;

    public FeedbackValidator(Ref.ObjectRef<String> feedbackHolder) {
        // Passes arity 3, which matches the three parameters of invoke.
        super(3);
        this.feedbackHolder = feedbackHolder;
    }

    @Override
    public final Object invoke(Object dialog, Object inputLayout, Object editText) {
        TextInputLayout layout = (TextInputLayout) inputLayout;
        String feedbackText = FeedbackText.read((EditText) editText);

        Boolean result;
        if (feedbackText.length() == 0) {
            layout.setError("Cannot submit empty message");
            result = false;
        } else if (feedbackText.length() > 500) {
            layout.setError("Feedback too long (" + feedbackText.length() + "/500)");
            result = false;
        } else {
            this.feedbackHolder.element = feedbackText;
            result = true;
        }
        return result;
    }

}
