/*
 * Unchecked error for a value that no switch branch handled; the message is built from that value
 * on each call, e.g. "switch default type error: case null".
 */
package dralalio.launcher.util;

public final class SwitchCaseException extends RuntimeException {
    public final Object value;

    public SwitchCaseException(Object obj) {
        this.value = obj;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return "switch default type error: case ".concat(String.valueOf(this.value));
    }
}
