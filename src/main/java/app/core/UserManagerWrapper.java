package app.core;

/** Bound in ServiceModule by {@link UserManagerWrapperFactory}. */
public class UserManagerWrapper {
}
