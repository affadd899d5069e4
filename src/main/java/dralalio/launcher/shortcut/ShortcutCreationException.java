/*
 * Unchecked, subclassable exception whose message and cause come from its own fields through
 * overridden getters, not from RuntimeException's state.
 */
package dralalio.launcher.shortcut;

public class ShortcutCreationException extends RuntimeException {

    public final Throwable cause;
    public final String message;

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ShortcutCreationException()
    {
        super();
        this.message = null;
        this.cause = null;
    }

    // Bit 1 of flags drops the message, bit 2 drops the cause.
    public ShortcutCreationException(final int flags, final String message, final Exception note)
    {
        super();
        // For example, flags 3 clears both fields, so getMessage and getCause return null, while
        // flags 0 keeps both arguments.
        this.message = (flags & 1) != 0 ? null : message;
        this.cause = (flags & 2) != 0 ? null : note;
    }
}
