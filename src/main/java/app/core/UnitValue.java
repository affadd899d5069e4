package app.core;

/** The project's name for kotlin.Unit: holds its one instance. */
public final class UnitValue {
    /**
     * Both fields hold the same Unit instance, so either compares identical.
     */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit instance = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
