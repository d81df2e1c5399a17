package app.model2

import java.net.URL

/**
 * The signed-in account read from the id token: picture, uid, email, the token itself, name,
 * nickname and role.
 */
data class UserAccount(
    val imageUrl: URL,
    val uid: String,
    val email: String,
    val jwt: String,
    val name: String?,
    val nickname: String?,
    val role: Role,
) {
    enum class Role { Admin, User }
}
