/*
 * Keeps the resume state of a suspended MappingCollector.emit call, that is, the result and a
 * label. When resumed, it re-enters emit with itself.
 */
package app.amos.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MappingCollector collector;

   public MapEmitContinuation(MappingCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // This object goes in as the continuation, with a null value, so emit receives the stored
      // result and label.
      return this.collector.emit(null, this);
   }
}
