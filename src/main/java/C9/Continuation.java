package C9;

import kotlin.coroutines.CoroutineContext;

/** Kotlin's Continuation as the playback store jobs name it; of() presents any continuation as one. */
@SuppressWarnings({"rawtypes", "unchecked"})
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
    static Continuation of(kotlin.coroutines.Continuation<?> continuation) {
        if (continuation == null || continuation instanceof Continuation) {
            return (Continuation) continuation;
        }
        kotlin.coroutines.Continuation delegate = continuation;
        return new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return delegate.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                delegate.resumeWith(result);
            }
        };
    }
}
