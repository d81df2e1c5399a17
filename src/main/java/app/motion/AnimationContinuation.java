package app.motion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import y.a0_2;

/**
 * Continuation state for SessionInfo.animate. The sign bit of resumeFlags
 * marks the call as a resumption.
 */
public final class AnimationContinuation extends ContinuationImpl {

    public int resumeFlags;
    public SessionInfo animationState;
    public a0_2 animationSpec;
    public float startValue;
    public int startFrame;
    public final SessionInfo animator;
    public Object resumeInput;

    /**
     * Creates a new instance of {@link AnimationContinuation}
     *
     * @param animator This is the animator to animate.
     */
    public AnimationContinuation(SessionInfo animator, ContinuationImpl continuation) {
        super(continuation);
        this.animator = animator;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        resumeInput = result;
        // Setting bit 31 keeps the low bits intact, so a state of 2 becomes -2147483646, which
        // animate reads as a resumption.
        resumeFlags |= Integer.MIN_VALUE;
        // Unlike the repository continuations, the result is returned as is, without a Result
        // wrapper.
        return animator.animate(null, 0, 0f, this);
    }
}
