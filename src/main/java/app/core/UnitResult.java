package app.core;

/** The project's name for kotlin.Unit: holds its one instance. */
public final class UnitResult {
    /**
     * Both fields hold the same Unit instance, so either compares identical.
     */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit VALUE = kotlin.Unit.INSTANCE;

    private UnitResult() {
    }
}
