package app.core;

import java.util.ArrayList;
import java.util.List;

/** The users known to this process. */
public final class UserRegistry {
    private UserRegistry() {
    }

    /**
     * One list for the whole process; ArrayList does no locking of its own.
     */
    public static final List<Object> users = new ArrayList<>();
}
