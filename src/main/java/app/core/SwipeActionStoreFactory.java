package app.core;

/** Builds the {@link SwipeActionStore} that ServiceModule binds. */
public final class SwipeActionStoreFactory implements Definition {
    public static final SwipeActionStoreFactory INSTANCE = new SwipeActionStoreFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Every call returns a new store; holder and params play no part.
        return new SwipeActionStore();
    }
}
