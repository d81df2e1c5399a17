/*
 * Continuation for PlaybackFlowCollector.emit: resuming it records the result, sets the sign bit
 * of label and calls emit again with a null value and this object.
 */
package app.experience3;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import app.playback.flow.PlaybackFlowCollector;

public final class StateFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlaybackFlowCollector collector;

    public StateFlowContinuation(final PlaybackFlowCollector collector, final Continuation continuation) {
        this.collector = collector;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Keeps the low bits of label intact while setting the sign bit, for example 3 becomes
        // 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
