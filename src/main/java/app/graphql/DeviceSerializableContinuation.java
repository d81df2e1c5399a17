package app.graphql;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.getIdsAimi. */
public final class DeviceSerializableContinuation extends ContinuationImpl {

    public Object firstArgument;
    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * @param repository <p>This is the repository to access.</p>
     */
    public DeviceSerializableContinuation(ArtistRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells getIdsAimi this object is being resumed rather than
        // handed in fresh.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.getIdsAimi(this);
        // Wrap the value in Result unless the call suspended again; then the marker goes back as
        // is.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
