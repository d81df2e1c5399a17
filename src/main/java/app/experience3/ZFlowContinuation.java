/*
 * Resumption record for PlaybackFlowCollector.emit, with the same behavior as
 * StateFlowContinuation: it records the incoming result, sets the sign bit of label and re-enters
 * emit with a null value and itself.
 */
package app.experience3;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import app.playback.flow.PlaybackFlowCollector;

public final class ZFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlaybackFlowCollector collector;

    public ZFlowContinuation(final PlaybackFlowCollector collector, final Continuation continuation) {
        this.collector = collector;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The result is stored before re-entry, so emit receives it through this object.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
