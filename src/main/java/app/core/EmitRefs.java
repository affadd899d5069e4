package app.core;

import kotlin.coroutines.Continuation;

/**
 * Holds the emit reference, typed as a function of collector, value and continuation.
 */
public final class EmitRefs {
    public static final ThreeArgFunction<ValueCollector<Object>, Object, Continuation<? super UnitValue>, Object> emitRef;

    static {
        EmitFunctionRef ref = EmitFunctionRef.INSTANCE;
        // Verifies the reference takes three arguments before the cast below
        FunctionArity.checkArity(3, ref);
        // The unchecked cast is accepted only after checkArity confirms three parameters.
        emitRef = (ThreeArgFunction<ValueCollector<Object>, Object, Continuation<? super UnitValue>, Object>) (ThreeArgFunction) ref;
    }
}
