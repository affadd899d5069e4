package app.core;

/** The scope an {@link Action3} is created in. */
public interface ContextScope {
}
