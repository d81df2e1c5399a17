/*
 * Holds a user's profile, JWT and role; avatar URL, name and nickname are nullable.
 */
package app.model2

import java.net.URL

data class AimiUser(
    val avatarUrl: URL?,
    val uid: String,
    val email: String,
    val jwt: String,
    val name: String?,
    val nickname: String?,
    val role: UserRole,
)
