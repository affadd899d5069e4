package app.core;

/** The parameters an {@link Action3} is created with. */
public interface Params {
}
