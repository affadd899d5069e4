package app.core;

/** Takes registrations in (the container module does). */
public interface Registrar {
    /**
     * Registry indexes each registration it is given and records it in its list.
     */
    void register(Registration registration);
}
