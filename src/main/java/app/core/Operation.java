package app.core;

/** An operation with no members of its own; {@link NoOpImpl} is its empty implementation. */
public interface Operation {
}
