// Stand-in for Auth0's networking client (DefaultClient, the transport of the Auth0 SDK's
// authentication API). Requests go to SignInService, the local stand-in for the Auth0 sign-in
// service, in this process; nothing leaves the machine.
package network

import com.auth0.android.request.NetworkingClient
import com.auth0.android.request.RequestOptions
import com.auth0.android.request.ServerResponse

class HttpOptions : NetworkingClient {
    override fun load(url: String, options: RequestOptions): ServerResponse = SignInService.handle(url, options)
}
