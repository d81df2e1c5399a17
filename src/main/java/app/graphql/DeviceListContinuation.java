package app.graphql;

import java.util.List;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.lookupAll. */
public final class DeviceListContinuation extends ContinuationImpl {

    public List deviceList;
    public final ArtistRepository repository;
    public int resumeFlags;
    public Object result;

    /**
     * @param repository <p>The repository to access.</p>
     */
    public DeviceListContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 is the resumption flag; the low bits hold the state lookupAll resumes
        // from.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.lookupAll(null, this);
        // Return the suspension marker unchanged, and box any completed value in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
