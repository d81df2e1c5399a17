/*
 * Holds the resume state of a suspended MapFlow.emit call. On resume it stores the result, flags
 * label and calls emit again with itself as the continuation.
 */
package app.player.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {
    public final MapFlow flow;
    public Object result;
    public int label;

    public FilterEmitContinuation(MapFlow mapFlow, Continuation continuation) {
        super(continuation);
        this.flow = mapFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the saved step in label's lower bits
        // survives and the bit marks this entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        MapFlow mapFlow = this.flow;
        return mapFlow.emit((Object) null, (Continuation) this);
    }
}
