package errors

/** A request the user submitted that the backend did not take; [cause] tells why. */
class SubmitException(cause: Throwable) : Exception("Submitting the request failed", cause)
