package E9;

/**
 * Kotlin's SuspendLambda with the continuation type the playback store jobs declare (C9.Continuation).
 * Kotlin's coroutine machinery calls create with its own continuation; this wraps it and hands on.
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements C9.Continuation {
    protected SuspendLambda(int arity, C9.Continuation completion) {
        super(arity, completion);
    }

    public abstract C9.Continuation create(Object value, C9.Continuation completion);

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        @SuppressWarnings("unchecked")
        kotlin.coroutines.Continuation<kotlin.Unit> created =
                (kotlin.coroutines.Continuation<kotlin.Unit>) (Object) create(value, C9.Continuation.of(completion));
        return created;
    }
}
