/*
 * Suspend block that asks the native engine of an AmosDataSource for its playback state and
 * returns that int boxed, which is why its continuation type is Continuation<? super Integer> and
 * not Unit. It finishes in one pass without suspending.
 */
package app.amos.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackStateAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Integer>, Object> {
    public final AmosDataSource this$0;

    public PlaybackStateAction(AmosDataSource amosDataSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Integer> continuation) {
        return ((PlaybackStateAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new PlaybackStateAction(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Because nothing suspends, this boxed int is the value the awaiting caller resumes with;
        // any exception from the native call propagates to that caller.
        return new Integer(this.this$0.nativeModule.requestPlaybackState());
    }
}
