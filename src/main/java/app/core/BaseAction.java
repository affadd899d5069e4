package app.core;

/** An animated step on a view: it animates in, then tells its callback it is done. */
public abstract class BaseAction {
    /** Told when an action's animation is done. */
    public interface AnimationCallback {
        void onDone(BaseAction action);
    }

    /**
     * Implementations must call onDone once their animation ends.
     */
    public abstract void animateIn(AnimationCallback callback);
}
