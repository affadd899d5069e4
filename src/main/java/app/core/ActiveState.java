/*
 * Shared singleton state implementing NotCompleted whose string form is Active.
 */
package app.core;

public final class ActiveState implements kotlinx.coroutines.NotCompleted {
    public static final ActiveState ACTIVE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
