/*
 * A singleton callable reference to FlowCollector.emit. It takes the collector, the value and a
 * continuation, and forwards them to emit.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunctionRef extends FunctionReferenceImpl implements Function3 {
    public static final EmitFunctionRef INSTANCE = new EmitFunctionRef();

    public EmitFunctionRef() {
        // The arguments give arity 3, the owning class, the member name, its JVM signature and
        // flags 0.
        super(3, FlowCollector.class, "emit",
                "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The result is emit's own return value, which for a suspending call may be the coroutine
        // suspension marker instead of a finished result.
        return ((FlowCollector) obj)
                .emit(obj2, (Continuation) obj3);
    }
}
