/*
 * Holds the state of a suspended PlaybackFlowCollector.emit call. On resume it stores the result
 * and calls emit again with itself, so emit continues where it stopped.
 */
package app.amos.data;

import app.playback.flow.PlaybackFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final PlaybackFlowCollector collector;

  public FlowEmitContinuation(PlaybackFlowCollector playbackFlowCollector, Continuation continuation) {
    super(continuation);
    this.collector = playbackFlowCollector;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit tells emit that this continuation is being resumed, not passed in on a fresh
    // call.
    this.label |= Integer.MIN_VALUE;
    return collector.emit(null, this);
  }
}
