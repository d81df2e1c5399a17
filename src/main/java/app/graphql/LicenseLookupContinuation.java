package app.graphql;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.getDeviceLicense2. */
public final class LicenseLookupContinuation extends ContinuationImpl {

    public final ArtistRepository repository;
    public int resumeFlags;
    public String deviceId;
    public String licenseKey;
    public Object result;

    /**
     * Creates a new instance of {@link LicenseLookupContinuation}
     *
     * @param repository This is the repository to access.
     */
    public LicenseLookupContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE flags the next getDeviceLicense2 call as a resumption
        // without losing the stored state number.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.getDeviceLicense2(null, null, this);
        // COROUTINE_SUSPENDED goes back as is so the caller keeps waiting; other values are
        // wrapped in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
