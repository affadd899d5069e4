/*
 * Holds one static, mutable SharedData field visible process-wide, plus a singleton instance.
 */
package app.core;

public final class GlobalState {
    public static SharedData sharedState;
    public static final GlobalState INSTANCE = new GlobalState();
}
