package app.core;

/** The picker's answer when its action cell is tapped. */
public final class ActionClickCallback implements Provider<UnitResult> {
    private final Runnable action;

    public ActionClickCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public UnitResult invoke() {
        action.run();
        // Returns null, not a UnitResult; callers get only the side effect.
        return null;
    }
}
