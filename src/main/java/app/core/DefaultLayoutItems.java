/*
 * Builds a transition that runs its three parts one after another: views fade out, remaining views
 * move and resize, then new views fade in.
 */
package app.core;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public final class DefaultLayoutItems extends TransitionSet {
    public DefaultLayoutItems() {
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT));
        addTransition(new ChangeBounds());
        addTransition(new Fade(Fade.IN));
    }
}
