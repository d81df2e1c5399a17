package callbacks

import app.model2.AimiUser
import auth.AuthManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import java.net.UnknownHostException

/**
 * Kind 3: the result of loading the stored credentials online. Renewed credentials are already
 * saved by the store, so the account is read back from storage and published. When the renewal
 * failed for lack of a reachable host, the stored token is used as offline; any other failure
 * goes to [onError].
 */
internal class CallbackLambda(
    private val manager: AuthManager,
    private val onUser: (AimiUser, Boolean) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val kind: Int,
) : Callback<Credentials, CredentialsManagerException> {
    override fun onSuccess(result: Credentials) {
        manager.loadCredentials(onUser, onError)
    }

    override fun onFailure(error: CredentialsManagerException) {
        val rootCause = error.cause?.cause?.cause
        if (rootCause is UnknownHostException) {
            manager.loadCredentials(onUser, onError)
        } else {
            onError(error)
        }
    }
}
