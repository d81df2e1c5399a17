package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.fetchArtistBySlug. */
public final class LicenseRefreshContinuation extends ContinuationImpl {

    /**
     * Saved receiver state; repository2 is the fixed receiver on which fetchArtistBySlug is
     * re-entered.
     */
    public ArtistRepository repository;
    public int resumeFlags;
    public String licenseKey;
    public final ArtistRepository repository2;
    public Object result;

    /**
     * Creates a new LicenseRefreshContinuation.
     *
     * @param repository The repository to access.
     */
    public LicenseRefreshContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository2 = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 flags resumption, so state 1 becomes -2147483647.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository2.fetchArtistBySlug(null, this);
        // Finished values are boxed in Result; the suspension marker is not.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
