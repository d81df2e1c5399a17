package app.player.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Raises the flag for 2.5 seconds, then lowers it again.
 */
internal fun showFlagBriefly(flag: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    flag.value = true
    delay(2500L)
    flag.value = false
}
