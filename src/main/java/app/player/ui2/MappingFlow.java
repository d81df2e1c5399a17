/*
 * Wraps a gb.D_2 source as a Flow whose collect first wraps the downstream collector and then
 * collects the source through that wrapper. The kind chosen at construction fixes which wrapper is
 * used: a PlaybackFlowCollector or a MappingCollector, each built with a fixed int code. All the
 * item handling happens inside that wrapper; this class only picks it and passes the result back.
 */
package app.player.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.amos.data.MappingCollector;
import app.playback.flow.PlaybackFlowCollector;

public final class MappingFlow implements Flow {
    public final int kind;
    public final gb.D_2 source;

    public MappingFlow(gb.D_2 flow, int kind) {
        this.kind = kind;
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Kinds 0 and 1 wrap with PlaybackFlowCollector (codes 13 and 21). Kinds 2 to 4 wrap with
        // MappingCollector (codes 1, 3 and 6).
        switch (this.kind) {
            case 0:
                flowCollector = new PlaybackFlowCollector(flowCollector, 13);
                Object objCollect = this.source.collect(flowCollector, continuation);
                // If the source suspended, the COROUTINE_SUSPENDED marker is returned unchanged so
                // the caller suspends too. Any other return value is replaced by Unit, so the
                // source's own return value is never passed up.
                return objCollect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect;
            case 1:
                flowCollector = new PlaybackFlowCollector(flowCollector, 21);
                Object objCollect2 = this.source.collect(flowCollector, continuation);
                return objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect2;
            case 2:
                flowCollector = new MappingCollector(flowCollector, 1);
                Object objCollect3 = this.source.collect(flowCollector, continuation);
                return objCollect3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect3;
            case 3:
                flowCollector = new MappingCollector(flowCollector, 3);
                Object objCollect4 = this.source.collect(flowCollector, continuation);
                return objCollect4 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect4;
            case 4:
                flowCollector = new MappingCollector(flowCollector, 6);
                Object objCollect5 = this.source.collect(flowCollector, continuation);
                return objCollect5 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect5;
            // Kinds above 4 and negative kinds all fall here and use MappingCollector with code 8.
            default:
                flowCollector = new MappingCollector(flowCollector, 8);
                Object objCollect6 = this.source.collect(flowCollector, continuation);
                return objCollect6 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect6;
        }
    }
}
