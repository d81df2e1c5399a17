/*
 * Holds the tokens from a sign-in, with each field mapped by Gson to its snake_case JSON key; the
 * refresh token, scope and recovery code may be absent.
 */
package app.auth

import com.google.gson.annotations.SerializedName
import java.util.Date

class AuthTokens(
    @field:SerializedName("id_token")
    val idToken: String,
    @field:SerializedName("access_token")
    val accessToken: String,
    @field:SerializedName("token_type")
    val type: String,
    @field:SerializedName("refresh_token")
    val refreshToken: String?,
    /** The moment after which the access token is considered to be expired. */
    @field:SerializedName("expires_at")
    val expiresAt: Date,
    @field:SerializedName("scope")
    val scope: String?
) {

    /**
     * Not a constructor parameter, so it starts as null and is set after the object is built.
     */
    @field:SerializedName("recovery_code")
    var recoveryCode: String? = null

}
