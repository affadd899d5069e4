package app.core;

import kotlin.coroutines.Continuation;

/**
 * Holds the suspended state of emitAllImpl between resumptions.
 */
@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {51, 62}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class EmitAllContinuation<T> extends ContinuationImpl {
    public FlowCollector collector;
    public Object result;
    public ChannelIterator iterator;
    public int label;
    public boolean ownsChannel;

    public EmitAllContinuation(Continuation<? super EmitAllContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resume, so emitAllImpl continues from the
        // stored label instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return ChannelFlows.emitAllImpl(null, null, false, (Continuation) this);
    }
}
