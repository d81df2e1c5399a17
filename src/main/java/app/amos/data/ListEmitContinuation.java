/*
 * Keeps the resume state of a suspended emit on a PlaybackFlowCollector, that is, the result it
 * resumes with and a label. When resumed, it calls that emit again with itself.
 */
package app.amos.data;

import app.playback.flow.PlaybackFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PlaybackFlowCollector collector;

   public ListEmitContinuation(PlaybackFlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // The null value is paired with this object, which carries the stored result and label back
      // to emit.
      return this.collector.emit(null, this);
   }
}
