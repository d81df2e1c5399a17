/*
 * Adapts an upstream flow: each collect wraps the downstream collector in a PlaybackFlowCollector,
 * picks that collector's variant from the fixed mode, and then collects upstream through it.
 */
package app.amos.data;

import app.playback.flow.PlaybackFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DualModeFlow implements Flow {
   public final int mode;
   public final gb.p0_2 upstream;

   public DualModeFlow(gb.p0_2 upstream, int mode) {
      this.mode = mode;
      this.upstream = upstream;
   }

   // Collecting the upstream never completes normally, so this always reports suspension.
   public Object collect(FlowCollector collector, Continuation completion) {
      PlaybackFlowCollector mapped;
      switch (this.mode) {
         // Mode 0 selects variant 27. Any other mode, such as 1 or -1, selects 28.
         case 0:
            mapped = new PlaybackFlowCollector(collector, 27);
            this.upstream.collect(mapped, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         default:
            mapped = new PlaybackFlowCollector(collector, 28);
            this.upstream.collect(mapped, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
   }
}
