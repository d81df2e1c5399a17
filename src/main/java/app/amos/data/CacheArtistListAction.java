/*
 * Suspend block that asks the native engine of an AmosDataSource to cache an artist list, after
 * logging its own class name. invoke builds a fresh copy through create and runs it at once.
 * invokeSuspend returns Unit directly without suspending, so each run finishes in one pass.
 */
package app.amos.data;

import timber.log.Timber;
import fm.aimi.amos.AmosNative;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheArtistListAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;
    public final Long $artistId;

    /**
     * Arity 2 matches invoke's scope and continuation parameters; artistId is a boxed Long and may
     * be null.
     */
    public CacheArtistListAction(AmosDataSource amosDataSource, Long artistId, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
        this.$artistId = artistId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CacheArtistListAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance bound to the new continuation, with the same source and
        // id.
        return new CacheArtistListAction(this.this$0, this.$artistId, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Timber.d(getClass().getSimpleName());
        AmosNative amosNative = this.this$0.nativeModule;
        // A non-null id such as 42 is passed as 42 and leaves requestIds alone; a null id makes
        // this call advance requestIds.
        Long artistId = this.$artistId;
        // Without an explicit id, the next request id is used
        amosNative.cacheArtistList(artistId != null ? artistId.longValue() : this.this$0.requestIds.incrementAndGet());
        return Unit.INSTANCE;
    }
}
