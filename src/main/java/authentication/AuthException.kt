package authentication

import com.auth0.android.authentication.AuthenticationException

/** An AuthenticationException made from a message and cause, or from an error code and description. */
class AuthException : RuntimeException {
    val code: String?
    val description: String

    constructor(message: String, cause: Throwable?) : super(message, cause) {
        code = null
        description = message
    }

    constructor(code: String, description: String) : super(description) {
        this.code = code
        this.description = description
    }

    fun toAuthenticationException(): AuthenticationException =
        AuthenticationException(code ?: "a0.sdk.internal_error.unknown", description)
}
