/*
 * Suspend block that sends a thumbs-down for one track to the native engine of an AmosDataSource.
 * The track is reduced to its track number through AmosTrackKt.getTrackNumber before the call. The
 * block logs its class name and returns Unit in one pass.
 */
package app.amos.data;

import timber.log.Timber;
import fm.aimi.data.amos.models.AmosTrack;
import fm.aimi.data.amos.models.AmosTrackKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrackThumbsDownAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AmosTrack $track;
    public final AmosDataSource this$0;

    /**
     * Captures the track object itself; its number is read only when the block runs.
     */
    public TrackThumbsDownAction(AmosTrack amosTrack, AmosDataSource amosDataSource, Continuation continuation) {
        super(2, continuation);
        this.$track = amosTrack;
        this.this$0 = amosDataSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((TrackThumbsDownAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new TrackThumbsDownAction(this.$track, this.this$0, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AmosTrackKt.getTrackNumber(this.$track);
        Timber.d(getClass().getSimpleName());
        // The engine receives only the number from getTrackNumber, not the AmosTrack object.
        this.this$0.nativeModule.trackThumbsDown(AmosTrackKt.getTrackNumber(this.$track));
        return Unit.INSTANCE;
    }
}
