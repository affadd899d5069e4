package app.core;

/** The calendar permission's state and the agenda that depends on it. */
public class PermissionHost {
    public final PermissionGate state;
    public final AgendaState context;

    /**
     * Both references are stored as given and never replaced.
     */
    public PermissionHost(PermissionGate state, AgendaState context) {
        this.state = state;
        this.context = context;
    }
}
