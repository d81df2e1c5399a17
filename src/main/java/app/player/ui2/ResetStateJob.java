/*
 * Suspend lambda that clears a PlaybackViewModel's offset state each time it runs with an
 * Experience. It never suspends, so its whole body runs at once.
 */
package app.player.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.model2.Experience;

public final class ResetStateJob extends SuspendLambda implements Function2 {
    public final PlaybackViewModel viewModel;
    public ResetStateJob(PlaybackViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateJob(this.viewModel, continuation);
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke makes a fresh copy bound to the same view model and runs it straight away; the
        // Experience argument is cast but never read.
        ResetStateJob resetStateJob = (ResetStateJob) create((Experience) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetStateJob.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlaybackViewModel viewModel = this.viewModel;
        // The view model is changed in this order: pending offsets are nulled, track offsets are
        // reset to z9.x_2.v, and only then is z9.y_2.v pushed to playbackStatus.
        viewModel.pendingOffsets = null;
        viewModel.trackOffsets = z9.x_2.v;
        viewModel.playbackStatus.h(z9.y_2.v);
        return Unit.INSTANCE;
    }
}
