/*
 * On each provide call, returns the user id from the session holder's current value, cast to int
 * and boxed as an Object.
 */
package app.core;

import java.util.List;

public final class CurrentUserIdProvider implements ValueProvider {
    public static final CurrentUserIdProvider instance = new CurrentUserIdProvider();

    @Override
    public final Object provide() {
        List users = UserRegistry.users;
        return (int) UserSessionHolder.instance.get().getUserId();
    }
}
