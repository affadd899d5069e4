package app.core;

/** The source of a refresh that listeners are told about. */
public interface RefreshListener {
}
