/*
 * Saves the result and flags of a suspended ComposeUtils.fetchCount call, and re-enters fetchCount
 * with itself when resumed.
 */
package app.graphql;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ComposeUtils.fetchCount. */
public final class ExperienceSyncContinuation extends ContinuationImpl {

    public int resumeFlags;
    public Object result;

    public ExperienceSyncContinuation(Continuation continuation) {
        super(continuation);
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 is added, so a saved state of 1 reads -2147483647 and the low state bits
        // survive.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = ComposeUtils.fetchCount(null, 0L, this);
        // The suspension marker is returned unwrapped so the caller suspends too; other values go
        // through ResultBox.box.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
