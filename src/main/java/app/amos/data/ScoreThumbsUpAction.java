/*
 * Suspend block that logs its class name and tells the native engine of an AmosDataSource to
 * record a thumbs-up score. invoke builds a fresh instance through create and runs it. The block
 * returns Unit in one pass.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScoreThumbsUpAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;

    /**
     * Holds only the data source; there are no arguments to capture.
     */
    public ScoreThumbsUpAction(AmosDataSource amosDataSource, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ScoreThumbsUpAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ScoreThumbsUpAction(this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before anything is logged or sent to the engine.
        ResultKt.throwOnFailure(obj);
        Timber.d(getClass().getSimpleName());
        this.this$0.nativeModule.scoreThumbsUp();
        return Unit.INSTANCE;
    }
}
