package app.core;

import coil.request.ImageResult;
import coil.transition.CrossfadeTransition;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

/** Transitions of image requests. */
public final class Transitions {
    private Transitions() {
    }

    /** Cross-fades to the loaded image over the given time (the flags are Kotlin's default-argument mask). */
    public static final class Crossfade implements Transition.Factory {
        private final CrossfadeTransition.Factory factory;

        public Crossfade(int durationMillis, int flags) {
            // Only the duration is set, and coil's defaults cover the rest, so flags have no
            // effect.
            factory = new CrossfadeTransition.Factory(durationMillis);
        }

        @Override
        public Transition create(TransitionTarget target, ImageResult result) {
            // Every request goes through the one coil factory built above.
            return factory.create(target, result);
        }
    }
}
