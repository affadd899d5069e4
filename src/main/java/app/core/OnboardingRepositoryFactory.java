package app.core;

/** Builds the {@link OnboardingRepository} that ServiceModule binds. */
public final class OnboardingRepositoryFactory implements Definition {
    public static final OnboardingRepositoryFactory INSTANCE = new OnboardingRepositoryFactory();

    /**
     * Each call builds a new repository; neither holder nor params is read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new OnboardingRepository();
    }
}
