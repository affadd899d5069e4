package app.core;

/** Builds the {@link CategoryClassifier} that ServiceModule binds. */
public final class CategoryClassifierFactory implements Definition {
    public static final CategoryClassifierFactory INSTANCE = new CategoryClassifierFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder and params are ignored, and each call returns a new classifier.
        return new CategoryClassifier();
    }
}
