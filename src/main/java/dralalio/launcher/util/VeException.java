package dralalio.launcher.util;

/** A failed backend call: its status code and cause. */
public class VeException extends Exception {
    public final int code;

    /**
     * The message holds only the code, e.g. "status 404"; the code also stays readable as a field.
     */
    public VeException(int code, Throwable cause) {
        super("status " + code, cause);
        this.code = code;
    }
}
