package auth

/** The identity provider the login page opens with. */
enum class LoginConnection { Apple, Google, Password }
