/*
 * Suspension frame for Buttons.accumulateWeights that keeps a repository and an iterator between
 * resumes. On resume it stores the result, sets label's sign bit to mark the call as a resume, and
 * re-enters accumulateWeights with null arguments and this frame.
 */
package app.amos.data;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import tracks.Buttons;

public final class DispatchContinuation extends ContinuationImpl {
    public PlaybackRepository repository;
    public Iterator iterator;
    public Object result;
    public int label;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Buttons.accumulateWeights(null, null, this);
    }

    public DispatchContinuation(Continuation continuation) {
        super(continuation);
    }
}
