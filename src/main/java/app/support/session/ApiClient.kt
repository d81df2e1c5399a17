package app.support.session

import app.config.ClientConfig
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient

/** Auth0's authentication API client for [account], sending through the account's networking client. */
class ApiClient(val account: ClientConfig) {
    val client = AuthenticationAPIClient(
        Auth0(account.clientId, account.domainUrl.toString()).apply { networkingClient = account.httpOptions }
    )
}
