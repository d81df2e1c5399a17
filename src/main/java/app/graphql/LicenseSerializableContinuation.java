package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.submit. */
public final class LicenseSerializableContinuation extends ContinuationImpl {
    public String licenseKey;
    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * <p>Creates a new LicenseSerializableContinuation instance.</p>
     *
     * @param repository <p>The repository to access.</p>
     */
    public LicenseSerializableContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 to flag resumption of submit, leaving the saved state number in the
        // low bits.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.submit(null, this);
        // Result wraps completed values only; the suspension marker goes back unwrapped.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
