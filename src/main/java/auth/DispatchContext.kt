package auth

import app.model2.AimiUser
import kotlinx.coroutines.channels.ProducerScope

/** Success callback of getCredentials: sends the account into the credentials producer. */
internal class DispatchContext(
    private val kind: Int,
    private val producer: ProducerScope<AimiUser?>,
) : (AimiUser, Boolean) -> Unit {
    override fun invoke(user: AimiUser, refreshed: Boolean) {
        producer.trySend(user)
    }
}
