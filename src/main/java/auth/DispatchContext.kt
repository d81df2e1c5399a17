package auth

import app.model2.UserAccount
import kotlinx.coroutines.channels.ProducerScope

/** Success callback of getCredentials: sends the account into the credentials producer. */
internal class DispatchContext(
    private val kind: Int,
    private val producer: ProducerScope<UserAccount?>,
) : (UserAccount, Boolean) -> Unit {
    override fun invoke(user: UserAccount, refreshed: Boolean) {
        producer.trySend(user)
    }
}
