/*
 * Carries a kotlin Result.Failure as an unchecked exception whose message is the failure's string
 * form.
 */
package app.core;

public final class WrappedException extends RuntimeException {
    public final kotlin.Result.Failure result;

    public WrappedException(kotlin.Result.Failure result) {
        this.result = result;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Records an empty stack trace instead of capturing the current one.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final String getLocalizedMessage() {
        return result.toString();
    }
}
