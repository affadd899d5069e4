package app.core;

/** Builds the {@link Renderer} that ServiceModule binds. */
public final class RendererFactory implements Definition {
    public static final RendererFactory INSTANCE = new RendererFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call makes a new instance; holder and params are not used.
        return new Renderer();
    }
}
