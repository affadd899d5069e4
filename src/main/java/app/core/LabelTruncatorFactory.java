package app.core;

/** Builds the {@link LabelTruncator} that ServiceModule binds. */
public final class LabelTruncatorFactory implements Definition {
    public static final LabelTruncatorFactory INSTANCE = new LabelTruncatorFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new instance on every call; holder and params are not read.
        return new LabelTruncator();
    }
}
