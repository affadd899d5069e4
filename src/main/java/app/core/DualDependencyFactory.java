/*
 * Builds a DualDependencyImpl: create resolves a FeedRepository and a CoroutineScope3 from the
 * ComponentHolder by class key and hands them to the constructor in that order.
 */
package app.core;

/** Creates a DualDependencyImpl from two dependencies resolved through the holder. */
public final class DualDependencyFactory extends AbstractFactory implements Definition {
    public static final DualDependencyFactory INSTANCE = new DualDependencyFactory();

    public DualDependencyFactory() {
        super(2);
    }

    @Override
    public final Object create(Object holder, Object params) {
        // params is not read, and each call constructs a new instance.
        ComponentHolder ctx = (ComponentHolder) holder;
        FeedRepository repo = (FeedRepository) ctx.get(null, Key.of(FeedRepository.class), null);
        CoroutineScope3 scope = (CoroutineScope3) ctx.get(null, Key.of(CoroutineScope3.class), null);
        return new DualDependencyImpl(repo, scope);
    }
}
