/*
 * Keeps the resume state of a suspended MultiCaseFlowCollector.emit call, that is, the value it
 * resumes with and a label. When resumed, it calls emit again with itself.
 */
package app.amos.data;

import app.flow.transform.MultiCaseFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MultiCaseFlowCollector collector;

   public FilterEmitContinuation(MultiCaseFlowCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks this call as a resumption.
      this.label |= Integer.MIN_VALUE;
      // Passing this object, with a null value, gives emit back the stored result and label.
      return this.collector.emit(null, this);
   }
}
