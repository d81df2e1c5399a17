package app.auth

import java.util.Date

/**
 * Declared outside the constructor so it can be set after the tokens exist; stays null until
 * assigned.
 */
class AuthTokens(
    @field:t7.b_2("id_token")
    val idToken: String,
    @field:t7.b_2("access_token")
    val accessToken: String,
    @field:t7.b_2("token_type")
    val type: String,
    @field:t7.b_2("refresh_token")
    val refreshToken: String?,
    /** The moment after which the access token is considered to be expired. */
    @field:t7.b_2("expires_at")
    val expiresAt: Date,
    @field:t7.b_2("scope")
    val scope: String?
) {

    @field:t7.b_2("recovery_code")
    var recoveryCode: String? = null

}
