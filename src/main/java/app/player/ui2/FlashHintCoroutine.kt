/*
 * Raises the hint flag, holds it for two seconds, then clears it.
 */
package app.player.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun flashHintCoroutine(animateHint: MutableState<Boolean>) {
    animateHint.value = true; delay(2000); animateHint.value = false
}
