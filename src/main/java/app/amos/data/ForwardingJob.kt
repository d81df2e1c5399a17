/*
 * Runs the stored suspend block in the given scope only after the repository's awaitEngine
 * returns, then passes back its result.
 */
package app.amos.data

import kotlinx.coroutines.CoroutineScope

class ForwardingJob(
    private val connection: AmosPlayerRepository,
    private val discography: suspend CoroutineScope.() -> Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        connection.awaitEngine()
        return discography(scope)
    }
}
