/*
 * Suspend block that asks the native engine of an AmosDataSource to unload an experience through
 * unloadExperience. UnloadAndCleanAction calls unloadExperienceAndCleanDb instead. This block
 * returns Unit in one pass.
 */
package app.amos.data;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UnloadExperienceAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosDataSource this$0;
    public final long $experienceId;

    /**
     * The arguments are id, continuation and then source; create passes them back in the same
     * order.
     */
    public UnloadExperienceAction(long experienceId, Continuation continuation, AmosDataSource amosDataSource) {
        super(2, continuation);
        this.this$0 = amosDataSource;
        this.$experienceId = experienceId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((UnloadExperienceAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new UnloadExperienceAction(this.$experienceId, continuation, this.this$0);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Rethrowing a failed resume value first means unloadExperience is called only on a normal
        // resume.
        this.this$0.nativeModule.unloadExperience(this.$experienceId);
        return Unit.INSTANCE;
    }
}
