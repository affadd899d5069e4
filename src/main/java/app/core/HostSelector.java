package app.core;

/** Selects a hosted launcher item (a widget) on the home screen. */
public interface HostSelector {
    /**
     * The selected flag gives the state the host is put in.
     */
    void select(DataHost host, boolean selected);
}
