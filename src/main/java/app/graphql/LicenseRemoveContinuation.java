package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.lookup. */
public final class LicenseRemoveContinuation extends ContinuationImpl {

    public String licenseKey;
    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * Creates a new LicenseRemoveContinuation for the given repository.
     *
     * @param repository <p>The repository to access.</p>
     */
    public LicenseRemoveContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the next lookup call as a resumption; with state 2 the flags read
        // -2147483646.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.lookup(null, this);
        // The suspension marker must stay unwrapped to be recognised upstream; finished values are
        // wrapped in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
