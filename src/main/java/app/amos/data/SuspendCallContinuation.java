/*
 * Keeps the resume state for SessionRecorder.runRecordingSession, that is, the result it resumes
 * with and a state field. When resumed, it re-enters that method with itself.
 */
package app.amos.data;

import app.graphql.ResultBox;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final SessionRecorder blind;

   public SuspendCallContinuation(SessionRecorder blind, ContinuationImpl completion) {
      super(completion);
      this.blind = blind;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks this call as a resumption.
      this.state |= Integer.MIN_VALUE;
      Object outcome = this.blind.runRecordingSession(this);
      // The suspension marker must pass through untouched. Any real outcome is wrapped by
      // ResultBox.box, so the caller receives the boxed form.
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return ResultBox.box(outcome);
   }
}
