/*
 * Continuation that resumes a PreferenceCollector's emit after it has suspended.
 */
package app.preferences;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuationD extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceCollector parent;

    public FlowEmitContinuationD(PreferenceCollector preferenceFlowMapper, Continuation continuation) {
        super(continuation);
        this.parent = preferenceFlowMapper;
    }

    /**
     * Stores the resumed value and sets label's top bit, leaving the lower bits intact. It then
     * re-enters parent.emit with a null value and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.parent.emit(null, this);
    }
}
