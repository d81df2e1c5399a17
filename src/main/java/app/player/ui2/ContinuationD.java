package app.player.ui2;

import app.playback.flow.PlaybackFlowCollector;
import continuation.Continuation;
import coroutine.BaseContinuation;

/**
 * Resume state for a suspended PlaybackFlowCollector.emit call; result and label hold what the
 * next entry needs.
 */
public final class ContinuationD extends BaseContinuation {

    public Object result;
    public int label;
    public final PlaybackFlowCollector collector;

    public ContinuationD(PlaybackFlowCollector playbackFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = playbackFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before emit is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
