/*
 * Suspend block that registers a new EngineMessageCallback, built around the data source, as the
 * native engine's message callback. It runs in one pass and returns Unit.
 */
package app.amos.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetMessageCallbackAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;

    public SetMessageCallbackAction(AmosDataSource amosDataSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SetMessageCallbackAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Only the data source is carried over; the callback itself is built when the block runs,
        // not here.
        return new SetMessageCallbackAction(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AmosDataSource amosDataSource = this.this$0;
        // Every run builds a separate callback instance that holds a reference to the same data
        // source.
        amosDataSource.nativeModule.setMessageCallback(new EngineMessageCallback(amosDataSource));
        return Unit.INSTANCE;
    }
}
