package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.fetchArtistById. */
public final class DelayContinuation extends ContinuationImpl {

    public long delayMillis;
    /**
     * Mutable saved state, separate from repository2, which is the receiver the call re-enters on.
     */
    public ArtistRepository repository;
    public int resumeFlags;
    public final ArtistRepository repository2;
    public Object result;

    /**
     * @param repository <p>This is the repository to access.</p>
     */
    public DelayContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository2 = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption, and the lower bits keep the state number.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository2.fetchArtistById(0L, this);
        // The suspension marker stays unwrapped; other values go in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
