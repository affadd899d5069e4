package dralalio.launcher.dialog;

/** Told of a registration; the container's bindings are made without one. */
public interface Listener {
}
