/*
 * Raises targetState to true at once when sourceState is true, then after two seconds sets it to
 * flagValue whatever sourceState was. Cancelling during the delay skips that final write.
 */
package app.player.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedFlagSetter(
    private val sourceState: MutableState<Boolean>,
    private val flagValue: Boolean,
    private val targetState: MutableState<Boolean?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sourceState.value) {
            targetState.value = true
        }
        delay(2_000)
        targetState.value = flagValue
    }
}
