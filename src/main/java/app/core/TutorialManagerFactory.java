package app.core;

/** Builds the {@link TutorialManager} that ServiceModule binds. */
public final class TutorialManagerFactory implements Definition {
    public static final TutorialManagerFactory INSTANCE = new TutorialManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new manager per call; holder and params play no part.
        return new TutorialManager();
    }
}
