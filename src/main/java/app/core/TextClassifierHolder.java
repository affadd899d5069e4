/*
 * Pairs a TextView with a mutable classifier slot, which the constructor leaves unset. A nested
 * resolver looks up a TextClassifier from the view's context.
 */
package app.core;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHolder {
    public TextClassifier classifier;
    public final TextView textView;

    public static final class Resolver {
        /**
         * Returns the classifier of the system TextClassificationManager, or TextClassifier.NO_OP
         * when the service lookup yields null.
         */
        public static TextClassifier resolve(TextView textView) {
            TextClassificationManager textClassificationManagerService = textView.getContext().getSystemService(TextClassificationManager.class);
            if (textClassificationManagerService != null) {
                return textClassificationManagerService.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
    }

    public TextClassifierHolder(TextView textView) {
        this.textView = textView;
    }
}
