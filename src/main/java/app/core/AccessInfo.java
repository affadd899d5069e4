package app.core;

import java.util.UUID;

/** The signed-in install's id and the access the backend gives it. */
public final class AccessInfo {
    public final UUID uuid;
    public final AccessState accessState;

    /**
     * Both values are kept as given; neither is checked for null.
     */
    public AccessInfo(UUID uuid, AccessState accessState) {
        this.uuid = uuid;
        this.accessState = accessState;
    }
}
