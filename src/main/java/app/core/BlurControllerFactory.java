package app.core;

/** Builds the {@link BlurController} that ServiceModule binds. */
public final class BlurControllerFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new BlurController.
     */
    public static final BlurControllerFactory INSTANCE = new BlurControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new BlurController();
    }
}
