/*
 * Same two-step state machine as ContextSuspendLambda, but built on RestrictedContinuationImpl,
 * which takes no context argument. The receiver comes before the block in the constructor. The
 * first resume starts the block, the second returns its outcome, and any later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class ReceiverSuspendLambda<R, T>(
    completion: Continuation<Any?>?,
    private val receiver: R,
    private val block: suspend R.() -> T
) : RestrictedContinuationImpl(completion) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                // The label moves before the block runs, so a resume during or after it takes the
                // second branch.
                label = 1
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
            }

            // A value or failure handed back after suspension is returned or rethrown here.
            1 -> {
                label = 2
                result.getOrThrow()
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
