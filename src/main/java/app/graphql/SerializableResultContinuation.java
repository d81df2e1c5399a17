package app.graphql;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.fetchArtistIds. */
public final class SerializableResultContinuation extends ContinuationImpl {

    public Object firstArgument;
    public final ArtistRepository repository;
    public int resumeFlags;
    public Object result;

    /**
     * @param repository <p>This is the repository to access.</p>
     */
    public SerializableResultContinuation(ArtistRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 marks the coming fetchArtistIds call as a resumption; the lower bits still carry
        // the saved state.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.fetchArtistIds(this);
        // Only a finished value gets a Result wrapper; the suspension marker passes through so the
        // caller waits.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
