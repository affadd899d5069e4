/*
 * Wraps an OperationResult in a checked exception whose message comes from ResultText, and reports
 * whether the result's value passes either of two TypeChecks tests.
 */
package dralalio.launcher.util;

import app.core.OperationResult;
import app.core.ResultText;
import app.core.TypeChecks;

public final class BrException extends Exception {
    public final OperationResult result;

    public BrException(OperationResult operationResult) {
        super(messageFor(operationResult));
        this.result = operationResult;
    }

    private static String messageFor(OperationResult operationResult) {
        String message;
        // Falls back to "result is null" both for a null result and for a result that ResultText
        // gives no message for.
        if (operationResult == null || (message = ResultText.messageOf(operationResult)) == null) {
            message = "result is null";
        }
        return message;
    }

    public final boolean isRecoverable() {
        Object obj;
        OperationResult operationResult = this.result;
        boolean z = true;
        if (operationResult != null) {
            obj = operationResult.value;
        } else {
            // A null result is tested as Boolean.FALSE.
            obj = Boolean.FALSE;
        }
        // Recoverable only when the value passes type check 6 or type check 2.
        if (!TypeChecks.isType(obj, 6) && !TypeChecks.isType(obj, 2)) {
            z = false;
        }
        return z;
    }
}
