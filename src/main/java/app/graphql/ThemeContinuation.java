package app.graphql;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ArtistRepository.fetchExperienceIds. */
public final class ThemeContinuation extends ContinuationImpl {

    public int resumeFlags;
    public final ArtistRepository repository;
    public Object result;

    /**
     * @param repository <p>The repository to access.</p>
     */
    public ThemeContinuation(ArtistRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and re-enters the suspended call.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After this OR, fetchExperienceIds sees a negative flags value and treats the call as a
        // resumption.
        resumeFlags |= Integer.MIN_VALUE;
        Object obj = repository.fetchExperienceIds(this);
        // The suspension marker passes through; other outcomes are wrapped in Result.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : ResultBox.box(obj);
    }
}
