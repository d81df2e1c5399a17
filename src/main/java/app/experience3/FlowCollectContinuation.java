/*
 * Resumption record for MultiCaseFlowCollector.emit: on resume it stores the incoming result,
 * flags the label and re-enters emit with itself as the continuation and a null value.
 */
package app.experience3;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import app.flow.transform.MultiCaseFlowCollector;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiCaseFlowCollector collector;

    public FlowCollectContinuation(final MultiCaseFlowCollector collector, final Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit without touching the low bits, for example label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
