/*
 * Keeps the resume state of a suspended RequestFilteringCollector.emit call, that is, the result
 * it resumes with and a label. When resumed, it re-enters emit with itself.
 */
package app.amos.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final RequestFilteringCollector collector;

   public EventEmitContinuation(RequestFilteringCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // Passing this object, with a null value, hands the stored result and label back to emit.
      return this.collector.emit(null, this);
   }
}
