package app.core;

import kotlin.coroutines.Continuation;

/**
 * Reference to ValueCollector.emit. The first argument is the receiver, followed by the value and
 * the continuation.
 */
public final class EmitFunctionRef extends FunctionRefBase implements ThreeArgFunction {
    public static final EmitFunctionRef INSTANCE = new EmitFunctionRef();

    public EmitFunctionRef() {
        super(3, ValueCollector.class, "emit",
                "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;");
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments of the wrong types throw ClassCastException.
        return ((ValueCollector) obj)
                .emit(obj2, (Continuation) obj3);
    }
}
