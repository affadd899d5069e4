package app.core;

/** Builds the {@link PackageEventReceiver} that ServiceModule binds. */
public final class PackageEventReceiverFactory implements Definition {
    public static final PackageEventReceiverFactory INSTANCE = new PackageEventReceiverFactory();

    /**
     * Every call builds a new receiver; both arguments are ignored.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new PackageEventReceiver();
    }
}
