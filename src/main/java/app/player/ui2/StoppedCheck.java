/*
 * Suspend predicate that reports whether a recording state is RecordingState.Stopped; invoke
 * creates a fresh copy bound to the state and runs it straight away.
 */
package app.player.ui2;

import app.amos.data.RecordingState;
import continuation.Continuation;
import coroutine.SuspendBlock;
import functions.ComposableFunction2;
import runtime.Unit;
import app.coroutine.CoroutineSuspended;
import widgets.ButtonKt;

public final class StoppedCheck extends SuspendBlock implements ComposableFunction2 {
    public Object state;

    public StoppedCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StoppedCheck check = new StoppedCheck(2, continuation);
        check.state = obj;
        return check;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create stores the state on the new copy and never on this instance, so one StoppedCheck
        // can serve repeated calls.
        return ((StoppedCheck) create((RecordingState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ButtonKt.throwOnFailure(obj);
        // An identity comparison: only the Stopped constant itself gives true, while null or any
        // other state gives false.
        return this.state == RecordingState.Stopped;
    }
}
