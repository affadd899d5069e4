/*
 * Kotlin coroutine continuation that also reports a function arity, held in the priority field.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class PrioritizedLauncherItem extends ContinuationImpl implements FunctionBase<Object> {
    public final int priority;

    public PrioritizedLauncherItem(Continuation itemInfo) {
        super(itemInfo);
        // Every instance reports arity 3, whatever continuation is passed in.
        this.priority = 3;
    }

    @Override
    public final int getArity() {
        return this.priority;
    }

    @Override
    public final String toString() {
        // With no completion continuation, toString gives the lambda-style rendering; otherwise it
        // uses the continuation's default text.
        return getCompletion() == null ? Reflection.renderLambdaToString(this) : super.toString();
    }
}
