/*
 * Subclass for a shortcut creation cancelled by the user. Its own message and cause fields shadow
 * the parent's fields, and both pairs stay null.
 */
package dralalio.launcher.shortcut;

public final class UserCanceledShortcutCreationException extends ShortcutCreationException {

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

    public UserCanceledShortcutCreationException()
    {
        this(0);
    }

    // The flags are ignored; message and cause are always null.
    public UserCanceledShortcutCreationException(final int flags)
    {
        // Passing 3 sets both of the parent's fields to null.
        super(3, null, null);
        this.message = null;
        this.cause = null;
    }
}
