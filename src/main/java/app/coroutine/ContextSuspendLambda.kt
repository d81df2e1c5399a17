/*
 * Continuation state machine that runs a suspend lambda on a receiver under a given coroutine
 * context. The first resume starts the block with this object as its continuation. The second
 * resume returns the block's outcome, and any later resume throws. The suppressions allow use of
 * the library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextSuspendLambda<R, T>(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    private val block: suspend R.() -> T,
    private val receiver: R
) : ContinuationImpl(completion, context) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed in before start is rethrown, so the block never runs.
                result.getOrThrow()
                // The cast calls the compiled form of a suspend extension lambda, which takes the
                // receiver and a continuation; a suspension marker it returns passes straight back
                // up.
                @Suppress("UNCHECKED_CAST")
                (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
            }

            1 -> {
                label = 2
                // After the block resumes this continuation, its value is returned or its
                // exception rethrown.
                result.getOrThrow()
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
