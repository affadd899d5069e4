package app.core;

/** Builds the {@link Notifier} that ServiceModule binds. */
public final class NotifierFactory implements Definition {
    public static final NotifierFactory INSTANCE = new NotifierFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Builds the notifier without a payload; holder and params are ignored.
        return new Notifier();
    }
}
