package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.fetchArtists. */
public final class DeviceLookupContinuation extends ContinuationImpl {

    public final ArtistRepository repository;
    public ArtistRepository deviceRef;
    public int resumeFlags;
    public Object result;

    /**
     * @param repository <p>This is the repository to access.</p>
     */
    public DeviceLookupContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // For state 3 the flags become -2147483645; fetchArtists sees the sign bit and resumes
        // instead of starting over.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.fetchArtists(this);
        // The marker goes back unwrapped to signal another suspension; otherwise the value is
        // boxed.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
