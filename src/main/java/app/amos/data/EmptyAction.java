/*
 * Suspend block that does no work: it only rethrows a failed resume value and returns Unit, for
 * places that need a two-argument coroutine block with nothing to do.
 */
package app.amos.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EmptyAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((EmptyAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The receiver is ignored, and the new instance always has arity 2 to match invoke's scope
        // and continuation pair.
        return new EmptyAction(2, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, its exception is rethrown here; otherwise
        // the block ends at once.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public EmptyAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
