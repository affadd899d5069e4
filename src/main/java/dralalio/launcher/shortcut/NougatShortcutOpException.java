/*
 * Unchecked exception that keeps its own message and cause fields and returns them through
 * overridden getters, so RuntimeException's own values are not read.
 */
package dralalio.launcher.shortcut;

public final class NougatShortcutOpException extends RuntimeException {

    public final Throwable cause;
    public final String message;

    @Override
    public final Throwable getCause() {
        return cause;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    /**
     * Both getters return null for an instance made this way.
     */
    public NougatShortcutOpException()
    {
        super();
        this.message = null;
        this.cause = null;
    }

    // Bit 1 of flags drops the message, bit 2 drops the cause.
    public NougatShortcutOpException(final int flags, final String message, final Exception note)
    {
        super();
        this.message = (flags & 1) != 0 ? null : message;
        this.cause = (flags & 2) != 0 ? null : note;
    }
}
