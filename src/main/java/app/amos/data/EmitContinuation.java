/*
 * Suspension frame for MultiCaseFlowCollector.emit. invokeSuspend records the resume value and
 * sets label's sign bit so emit treats the call as a resume. It then calls emit again on the
 * owning collector with a null value and this frame.
 */
package app.amos.data;

import app.flow.transform.MultiCaseFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Collector whose emit this frame resumes; fixed at construction.
     */
    public final MultiCaseFlowCollector this$0;

    public EmitContinuation(MultiCaseFlowCollector multiCaseFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = multiCaseFlowCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
