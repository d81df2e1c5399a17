/*
 * Collects a DualModeFlow through a RequestFilteringCollector that is built around the downstream
 * collector and the stored experience id. A new one is built on every collect.
 */
package app.amos.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ExperienceIdFilterFlow implements Flow {
   public final DualModeFlow source;
   public final long experienceId;

   public ExperienceIdFilterFlow(DualModeFlow source, long experienceId) {
      this.source = source;
      this.experienceId = experienceId;
   }

   public Object collect(FlowCollector collector, Continuation completion) {
      RequestFilteringCollector filtering = new RequestFilteringCollector(collector, this.experienceId);
      Object outcome = this.source.collect(filtering, completion);
      // The suspension marker is passed through unchanged, and any other outcome is reported as
      // Unit. Callers therefore see either suspension or plain completion.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
   }
}
