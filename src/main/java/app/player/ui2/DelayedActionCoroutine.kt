/*
 * Suspends for delayMs milliseconds, then runs action in the receiver scope.
 */
package app.player.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.DelayedActionCoroutine(delayMs: Long, action: suspend CoroutineScope.() -> Unit) {
    delay(delayMs)
    action()
}
