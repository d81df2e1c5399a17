/*
 * Suspend block that logs its class name and asks the native engine of an AmosDataSource to
 * shuffle all tracks through systemShuffleAllTracks. It returns Unit in one pass.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShuffleAllTracksAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;

    public ShuffleAllTracksAction(AmosDataSource amosDataSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ShuffleAllTracksAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The new instance is bound to the given continuation; the receiver object is not kept.
        return new ShuffleAllTracksAction(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The log entry is written before the native call, so it appears even if the shuffle
        // throws.
        Timber.d(getClass().getSimpleName());
        this.this$0.nativeModule.systemShuffleAllTracks();
        return Unit.INSTANCE;
    }
}
