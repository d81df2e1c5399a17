package errors

/** The user is not signed in, or sign-in failed. */
class LoginError(cause: Throwable?, message: String) : Exception(message, cause)
