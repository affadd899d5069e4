/*
 * Publishes the EmitFunctionRef singleton once, at class load, as a Function3 typed over
 * collector, value and continuation.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitRefs {
    public static final Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object> emitRef;

    static {
        EmitFunctionRef ref = EmitFunctionRef.INSTANCE;
        // Verifies the reference takes three arguments before the cast below
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(ref, 3);
        // Casting through the raw Function3 lets the untyped reference land in the generic field;
        // the generic arguments are not checked at runtime.
        emitRef = (Function3<FlowCollector<Object>, Object, Continuation<? super Unit>, Object>) (Function3) ref;
    }
}
