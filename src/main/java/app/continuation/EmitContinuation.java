/*
 * Holds the collector whose emit call is paused, plus the public result and label fields.
 * invokeSuspend saves the resumed value, marks label, and calls emitter.emit again with a null
 * value and this object, which carries the saved state.
 */
package app.continuation;

import C9.d_2;

import E9.c_2;

import app.playback.flow.PlaybackFlowCollector;

// Continuation of a suspended PlaybackFlowCollector.emit call.
public final class EmitContinuation extends c_2 {
    public final PlaybackFlowCollector emitter;
    public Object result;
    public int label;

    public EmitContinuation(PlaybackFlowCollector playbackFlowCollector, d_2 continuation) {
        super(continuation);
        this.emitter = playbackFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits of label as emit left them and only adds the sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
