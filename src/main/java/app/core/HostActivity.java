package app.core;

/** The activity a dialog action may act in; the integration dialog's actions get none. */
public interface HostActivity {
}
