package callbacks

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/** An error callback that resumes the waiting caller with the error. */
class ContinuationCallback(private val continuation: Continuation<Unit>, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        continuation.resumeWithException(error)
    }
}
