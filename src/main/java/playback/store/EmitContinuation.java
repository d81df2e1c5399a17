/*
 * Continuation for the collector's emit: it records the value it is resumed with and calls emit
 * again with a null value and itself, so emit continues from its stored label.
 */
package playback.store;

import E9.ContinuationImpl;

import F1.PlaybackFlowCollector;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlaybackFlowCollector this$0;

    public EmitContinuation(PlaybackFlowCollector playbackFlowCollector, C9.Continuation continuation) {
        super(continuation);
        this.this$0 = playbackFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering emit.
        this.label |= 0x80000000;
        return this.this$0.emit(null, this);
    }
}
