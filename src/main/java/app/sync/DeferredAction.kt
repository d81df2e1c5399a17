package app.sync

import V.Y_2
import app.ui.sizes.Dimens
import kotlin.coroutines.Continuation
import timer.TimerCompletedState
import timer.TimerIdleState
import timer.TimerRunningState
import timer.TimerState

/**
 * Function object that performs one of several small actions on [target], chosen by [kind].
 */
public class DeferredAction(
    @JvmField public val kind: Int,
    @JvmField public val target: Any?,
) : () -> Any? {

    /**
     * Each branch casts target without a check, so a target of the wrong type for kind fails only
     * when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            // Resumes the suspended caller
            0 -> {
                val continuation = target as Continuation<Unit>
                // A continuation may be resumed once only, so this object must not be invoked
                // twice.
                continuation.resumeWith(Result.success(value = Unit))
                // Returns Unit rather than the resume result, so invoke never yields null here.
                Unit
            }

            // Builds the member scope of a type parameter from its upper bounds
            1 -> {
                val descriptor = target as Rb.l_2
                android.support.v4.media.session.b_2.t(
                    "Scope for type parameter ${(descriptor.w as ya.f_2).b()}",
                    (descriptor.x as da.h_2).getUpperBounds()
                )
            }

            // Collects the properties and functions for every declared name
            2 -> {
                val computeScope = target as da.p_2
                // A set, so an entry returned for several names is kept once.
                val names = HashSet<Any?>()
                for (name in computeScope.e.D.invoke() as Set<ya.f_2>) {
                    names.addAll(computeScope.b.invoke(name) as Collection<Any?>)
                    names.addAll(computeScope.c.invoke(name) as Collection<Any?>)
                }
                names
            }

            // Kind 3 returns the list itself, unchanged.
            3 -> target as List<*>

            // Color for the current timer state
            else ->
                when ((target as Y_2<*>).value as TimerState?) {
                    is TimerRunningState -> Dimens.activeColor
                    is TimerCompletedState, TimerIdleState, null -> Dimens.inactiveColor
                }
        }
}
