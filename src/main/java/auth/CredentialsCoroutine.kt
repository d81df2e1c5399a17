/*
 * Runs getCredentials inside a callback flow; on failure it sends null and closes, and awaitClose
 * keeps the flow open until then.
 */
package auth

import app.model2.AimiUser as UserAccount
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<UserAccount?>.credentialsCoroutine(manager: AuthManager) {
    manager.getCredentials(DispatchContext(0, this)) { trySend(null); close(null) }

    awaitClose()
}
