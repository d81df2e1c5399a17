package app.graphql;

import java.util.ArrayList;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.fetchByIds. */
public final class DeviceArrayContinuation extends ContinuationImpl {

    public ArrayList deviceArray;
    public final ArtistRepository repository;
    public int resumeFlags;
    public Object result;

    /**
     * @param repository <p>The repository to access.</p>
     */
    public DeviceArrayContinuation(ArtistRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Adds the sign bit only; a state of 1 becomes -2147483647 and fetchByIds resumes
        // from it.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.fetchByIds(null, this);
        // The marker is returned bare so the caller waits; completed values get a Result wrapper.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
