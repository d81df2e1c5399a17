package app.model2

/**
 * Role of the signed-in user: admins see extra options.
 */
enum class UserRole {
    Admin,
    User,
}
