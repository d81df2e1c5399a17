/*
 * Suspend block that logs its class name and passes a tempo warp value to the native engine of an
 * AmosDataSource. It returns Unit in one pass without suspending.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetTempoWarpAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final double $tempo;
    public final AmosDataSource this$0;

    /**
     * The parameter order is tempo, continuation, data source; create at the next override keeps
     * this order.
     */
    public SetTempoWarpAction(double tempo, Continuation continuation, AmosDataSource amosDataSource) {
        super(2, continuation);
        this.$tempo = tempo;
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SetTempoWarpAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SetTempoWarpAction(this.$tempo, continuation, this.this$0);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Timber.d(getClass().getSimpleName());
        // The double is passed through unchanged, so any value, including 0 or NaN, reaches the
        // engine as given.
        this.this$0.nativeModule.setTempoWarp(this.$tempo);
        return Unit.INSTANCE;
    }
}
