package tasks

import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import credentials.CredentialStore

/**
 * Work run on the credential store's executor. Opcode 22 loads the stored credentials, renewing
 * them when they have expired, and reports to [argument].
 */
class TaskRunnable(private val target: Any?, private val opcode: Int, private val argument: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opcode) {
            22 -> (target as CredentialStore).getCredentials(argument as Callback<Credentials, CredentialsManagerException>)
            else -> throw IllegalArgumentException("opcode $opcode")
        }
    }
}
