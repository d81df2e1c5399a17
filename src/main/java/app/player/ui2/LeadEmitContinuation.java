/*
 * Holds the resume state of a suspended PlaybackFlowCollector.emit call. When the coroutine
 * resumes it records the result and calls back into the same collector's emit.
 */
package app.player.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.playback.flow.PlaybackFlowCollector;

public final class LeadEmitContinuation extends ContinuationImpl {
    public final PlaybackFlowCollector collector;
    public Object result;
    public int label;

    public LeadEmitContinuation(PlaybackFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags label as resumed without touching its lower bits, which hold
        // the step emit had reached.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, (Continuation) this);
    }
}
