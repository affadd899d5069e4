package app.core;

/** Bound in ServiceModule by {@link OnboardingRepositoryFactory}. */
public class OnboardingRepository {
}
