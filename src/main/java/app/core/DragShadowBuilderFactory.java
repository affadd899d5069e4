package app.core;

/** Builds the {@link DragShadowBuilder} that ServiceModule binds. */
public final class DragShadowBuilderFactory implements Definition {
    /**
     * One shared factory; each create call returns a new builder.
     */
    public static final DragShadowBuilderFactory INSTANCE = new DragShadowBuilderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DragShadowBuilder();
    }
}
