package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.getDeviceLicense. */
public final class LicenseCheckContinuation extends ContinuationImpl {

    public String licenseKey;
    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * Initialize a new LicenseCheckContinuation.
     *
     * @param repository The repository to access.
     */
    public LicenseCheckContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE is bit 31 alone, so the OR leaves the stored state number intact while
        // marking a resumption.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.getDeviceLicense(null, this);
        // Returns the marker unchanged so the caller keeps waiting; otherwise wraps the value in
        // Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
