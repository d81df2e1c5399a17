package app.graphql;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.getOnlyIds. */
public final class DeviceFetchContinuation extends ContinuationImpl {

    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * @param repository <p>This is the repository to access.</p>
     */
    public DeviceFetchContinuation(ArtistRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added; the state kept in the lower bits survives for
        // getOnlyIds to read.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.getOnlyIds(this);
        // The suspension marker passes through untouched; any other value is wrapped in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
