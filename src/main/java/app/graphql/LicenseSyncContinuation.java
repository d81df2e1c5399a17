package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.getDeviceLicense3. */
public final class LicenseSyncContinuation extends ContinuationImpl {

    public String licenseKey;
    public String deviceId;
    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * <p>Creates a new continuation object.</p>
     *
     * @param repository <p>The repository to access.</p>
     */
    public LicenseSyncContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low state bits and turns the value negative, which
        // getDeviceLicense3 reads as a resumption.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.getDeviceLicense3(null, null, this);
        // Return the suspension marker as is; otherwise box the value in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
