/*
 * Suspend block that passes an audio buffer size and buffer count to the native engine of an
 * AmosDataSource. It finishes in one pass, returning Unit, and it logs nothing, unlike most
 * sibling actions.
 */
package app.amos.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetAudioBufferAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;
    public final int $bufferSize;
    public final int $bufferCount;

    /**
     * Both ints are captured as given; nothing here checks their range.
     */
    public SetAudioBufferAction(AmosDataSource amosDataSource, int bufferSize, int bufferCount, Continuation continuation) {
        super(2, continuation);
        this.this$0 = amosDataSource;
        this.$bufferSize = bufferSize;
        this.$bufferCount = bufferCount;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SetAudioBufferAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Each run copies the same size and count into a new instance bound to the new
        // continuation.
        return new SetAudioBufferAction(this.this$0, this.$bufferSize, this.$bufferCount, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Size goes first and count second. Values such as 0 or negative numbers reach the engine
        // unchanged.
        this.this$0.nativeModule.setAudioBufferParams(this.$bufferSize, this.$bufferCount);
        return Unit.INSTANCE;
    }
}
