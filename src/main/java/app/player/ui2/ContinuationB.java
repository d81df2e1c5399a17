/*
 * Suspend block that takes an experience, a score session id and a bpm. It yields a TempoState
 * when all three are present and the session belongs to that experience, and null otherwise.
 */
package app.player.ui2;

import app.amos.data.ScoreSessionId;
import app.model2.Experience;
import continuation.Continuation;
import coroutine.SuspendBlock;
import functions.QuadFunction;
import runtime.Unit;
import app.coroutine.CoroutineSuspended;
import widgets.ButtonKt;

public final class ContinuationB extends SuspendBlock implements QuadFunction {

    public ScoreSessionId scoreSessionId;
    public Experience experience;
    public Double bpm;

    public ContinuationB(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Experience experience = (Experience) obj;
        ScoreSessionId scoreSessionId = (ScoreSessionId) obj2;
        Double d = (Double) obj3;
        Continuation continuation = (Continuation) obj4;
        ContinuationB lambda = new ContinuationB(4, continuation);
        lambda.experience = experience;
        lambda.scoreSessionId = scoreSessionId;
        lambda.bpm = d;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        ButtonKt.throwOnFailure(obj);
        Experience experience = this.experience;
        ScoreSessionId scoreSessionId = this.scoreSessionId;
        Double bpm = this.bpm;
        // If any one of the three inputs is null, the result is null rather than a state.
        if (experience == null || scoreSessionId == null || bpm == null) {
            return null;
        }
        // A session from a different experience is rejected with null.
        if (scoreSessionId.experienceId != experience.experienceId) {
            return null;
        }
        double bpm2 = bpm;
        double currentBpm = experience.bpm;
        // The experience's own bpm goes first and the supplied bpm second: an experience at 120
        // with input 96 gives TempoState(120.0, 96.0, session).
        return new TempoState(currentBpm, bpm2, scoreSessionId);
    }
}
