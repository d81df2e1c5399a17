/*
 * Suspend block that tells the native engine to select an experience and then publishes the
 * experience id to the data source's stateFlow. Observers of that flow therefore see the new id
 * only after the native call has returned. create stores the coroutine scope in L$0 so that
 * invokeSuspend can lock on it.
 */
package app.amos.data;

import timber.log.Timber;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectExperienceAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final long $experienceId;
    public Object L$0;
    public final AmosDataSource this$0;

    public SelectExperienceAction(long experienceId, Continuation continuation, AmosDataSource amosDataSource) {
        super(2, continuation);
        this.$experienceId = experienceId;
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SelectExperienceAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        SelectExperienceAction selectExperienceAction = new SelectExperienceAction(this.$experienceId, continuation, this.this$0);
        // L$0 receives the scope passed as receiver, and invokeSuspend casts it back to
        // CoroutineScope and synchronizes on it.
        selectExperienceAction.L$0 = obj;
        return selectExperienceAction;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        long experienceId = this.$experienceId;
        AmosDataSource amosDataSource = this.this$0;
        // The native select and the flow update run under the scope object's monitor, so another
        // block synchronized on the same scope cannot run between them; if selectExperience
        // throws, setValue is skipped.
        synchronized (scope) {
            Timber.d(getClass().getSimpleName());
            amosDataSource.nativeModule.selectExperience(experienceId);
            kotlinx.coroutines.flow.MutableStateFlow stateFlow = amosDataSource.stateFlow;
            // The flow holds objects, so the id is boxed: experienceId 7 is published as Long 7.
            Long boxedId = new Long(experienceId);
            stateFlow.setValue(boxedId);
        }
        return Unit.INSTANCE;
    }
}
