/*
 * Flow-like source that feeds its upstream through a PreferenceFlowMapper built for the held
 * Preference, with id choosing the mapper's mode. Nothing is collected until collect runs. Each
 * call wraps the caller's collector in a fresh mapper, so concurrent collections share no mapper
 * state.
 */
package app.preferences;

import coroutines.Continuation;

import flow.CoroutineContextProvider;
import flow.FlowCollector;

import app.coroutine.CoroutineSuspended;

import runtime.Unit;

public final class FlowCollectWrapper implements CoroutineContextProvider {
    public final Preference setting;
    public final CoroutineContextProvider upstream;
    public final int id;

    public FlowCollectWrapper(CoroutineContextProvider coroutineContextProvider, Preference preference, int id) {
        this.id = id;
        this.upstream = coroutineContextProvider;
        this.setting = preference;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Ids 0, 1 and 2 pass the same number to the mapper, and every other id, such as 7 or -1,
        // passes 3.
        switch (this.id) {
            case 0:
                PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(flowCollector, this.setting, 0);
                Object objCollect = this.upstream.collect(preferenceFlowMapper, continuation);
                // The suspended marker must be returned as is, so that the caller suspends too;
                // any other result means upstream has finished, and Unit is returned in its place.
                return objCollect == CoroutineSuspended.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            case 1:
                PreferenceFlowMapper preferenceFlowMapper2 = new PreferenceFlowMapper(flowCollector, this.setting, 1);
                Object objCollect2 = this.upstream.collect(preferenceFlowMapper2, continuation);
                return objCollect2 == CoroutineSuspended.COROUTINE_SUSPENDED ? objCollect2 : Unit.INSTANCE;
            case 2:
                PreferenceFlowMapper preferenceFlowMapper3 = new PreferenceFlowMapper(flowCollector, this.setting, 2);
                Object objCollect3 = this.upstream.collect(preferenceFlowMapper3, continuation);
                return objCollect3 == CoroutineSuspended.COROUTINE_SUSPENDED ? objCollect3 : Unit.INSTANCE;
            default:
                PreferenceFlowMapper preferenceFlowMapper4 = new PreferenceFlowMapper(flowCollector, this.setting, 3);
                Object objCollect4 = this.upstream.collect(preferenceFlowMapper4, continuation);
                return objCollect4 == CoroutineSuspended.COROUTINE_SUSPENDED ? objCollect4 : Unit.INSTANCE;
        }
    }
}
