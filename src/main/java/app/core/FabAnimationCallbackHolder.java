package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** The project's name for kotlinx.coroutines.CancellableContinuationImpl: a suspended caller that can be resumed once or cancelled. */
public class FabAnimationCallbackHolder<T> extends CancellableContinuationImpl<T> {
    public FabAnimationCallbackHolder(int resumeMode, Continuation<? super T> delegate) {
        // The superclass takes the delegate first and the mode second, the reverse of this
        // constructor.
        super((Continuation<T>) delegate, resumeMode);
    }
}
