package app.core;

/** Bound in the container; the pin flow resolves it lazily and calls nothing on it. */
public class ScrollManager {
}
