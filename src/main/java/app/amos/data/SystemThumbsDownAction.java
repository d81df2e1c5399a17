/*
 * Suspend block that logs its class name and sends a system thumbs-down to the native engine of an
 * AmosDataSource. It takes no track, unlike TrackThumbsDownAction, and returns Unit in one pass.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SystemThumbsDownAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;

    public SystemThumbsDownAction(AmosDataSource amosDataSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SystemThumbsDownAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // A fresh instance per run keeps each continuation separate.
        return new SystemThumbsDownAction(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The log line comes first, so it is written even if systemThumbsDown throws.
        Timber.d(getClass().getSimpleName());
        this.this$0.nativeModule.systemThumbsDown();
        return Unit.INSTANCE;
    }
}
