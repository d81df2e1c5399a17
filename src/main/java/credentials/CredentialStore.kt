package credentials

import app.support.session.ApiClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.auth0.android.authentication.storage.CredentialsManagerException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Auth0's credentials manager over [storage]: saves the tokens of a login, hands them back and
 * renews them with the refresh token when they have expired.
 */
class CredentialStore(val client: ApiClient, val storage: TokenStorage) {
    private val manager = CredentialsManager(client.client, storage)
    val executor: Executor = Executors.newSingleThreadExecutor()

    fun saveCredentials(credentials: Credentials) = manager.saveCredentials(credentials)

    fun getCredentials(callback: Callback<Credentials, CredentialsManagerException>) =
        manager.getCredentials(callback)
}
