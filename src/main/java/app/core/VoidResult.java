package app.core;

/** The project's name for kotlin.Unit: holds its one instance. */
public final class VoidResult {
    /**
     * The same Unit instance that UnitResult and UnitValue hold.
     */
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private VoidResult() {
    }
}
