/*
 * Coroutine continuation for queryCategories: on resume it stores the result, sets the resume flag
 * on label and calls queryCategories again with itself, so that call continues from its saved
 * state.
 */
package app.experience;

import continuation.ContinuationImpl;
import coroutines.Continuation;

public final class CategoryQueryContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // flags the call as resumed from this continuation
        label |= 0x80000000;
        return ExperienceQueries.queryCategories(null, 0L, 0, this);
    }

    public CategoryQueryContinuation(Continuation completion) {
        super(completion);
    }
}
