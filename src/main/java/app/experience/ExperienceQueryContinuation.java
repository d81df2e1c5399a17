/*
 * Coroutine continuation for queryExperiences: on resume it keeps the result, sets the resume flag
 * on label and calls queryExperiences again with itself, so that call picks up its saved state.
 */
package app.experience;

import continuation.ContinuationImpl;
import coroutines.Continuation;

public final class ExperienceQueryContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // flags the call as resumed from this continuation
        label |= 0x80000000;
        return ExperienceQueries.queryExperiences(null, null, 0, this);
    }

    public ExperienceQueryContinuation(Continuation completion) {
        super(completion);
    }
}
