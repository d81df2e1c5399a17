/*
 * Suspend block that asks the native engine of an AmosDataSource to unload an experience and clean
 * its database through unloadExperienceAndCleanDb. UnloadExperienceAction calls plain
 * unloadExperience instead. This block returns Unit in one pass.
 */
package app.amos.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UnloadAndCleanAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;
    public final long $experienceId;

    /**
     * The arguments are id, continuation and then source, although the fields are assigned source
     * first; create keeps this argument order.
     */
    public UnloadAndCleanAction(long experienceId, Continuation continuation, AmosDataSource amosDataSource) {
        super(2, continuation);
        this.this$0 = amosDataSource;
        this.$experienceId = experienceId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((UnloadAndCleanAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new UnloadAndCleanAction(this.$experienceId, continuation, this.this$0);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The id is passed as the primitive captured at construction, so it cannot be null here.
        this.this$0.nativeModule.unloadExperienceAndCleanDb(this.$experienceId);
        return Unit.INSTANCE;
    }
}
