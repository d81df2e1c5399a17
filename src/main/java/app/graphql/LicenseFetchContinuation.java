package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.license.LicenseType;

/** Continuation state for ArtistRepository.verifyDeviceLicense. */
public final class LicenseFetchContinuation extends ContinuationImpl {

    public LicenseType licenseType;
    public int resumeFlags;
    public String licenseKey;
    public final ArtistRepository repository;
    public String deviceId;
    public Object result;

    /**
     * Creates a new instance of {@link LicenseFetchContinuation}
     *
     * @param repository This is the repository to access.
     */
    public LicenseFetchContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 while keeping the low bits, so state 1 becomes -2147483647 and
        // verifyDeviceLicense knows it is resuming.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.verifyDeviceLicense(null, null, this);
        // The suspension marker must pass through unwrapped; any finished value is boxed in a
        // Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
