/*
 * Flow that forwards a single upstream flow to a collector wrapped in PlaybackFlowCollector, with
 * the wrapper's mode chosen by kind.
 */
package playback.store;

import D3.UpstreamFlow;

import D9.CoroutineSingletons;

import F1.PlaybackFlowCollector;

import gb.Flow;

import gb.FlowCollector;

import y9.Unit;

public final class WrappedFlow implements Flow {
    public final int kind;
    public final UpstreamFlow source;

    public WrappedFlow(UpstreamFlow upstreamFlow, int kind) {
        this.kind = kind;
        this.source = upstreamFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, C9.Continuation continuation) {
        // Both variants forward the upstream values; they differ only in the collector's mode.
        switch (this.kind) {
            // Kind 0 wraps the collector with mode 5, and any other kind, not just 1, falls to the
            // default and uses mode 17.
            case 0:
                {
                    PlaybackFlowCollector collector = new PlaybackFlowCollector(flowCollector, 5);
                    Object collect = this.source.collect(collector, continuation);
                    // When upstream collection suspends, the suspension marker is passed back so
                    // the caller suspends too. Otherwise collection has finished and Unit is
                    // returned.
                    return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
            default:
                {
                    PlaybackFlowCollector collector = new PlaybackFlowCollector(flowCollector, 17);
                    Object collect = this.source.collect(collector, continuation);
                    return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
                }
        }
    }
}
