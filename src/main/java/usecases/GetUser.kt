package usecases

import app.model2.AimiUser
import auth.NavigationHandler
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The signed-in user, or the failure that kept it from being read. */
class GetUser(private val navigationHandler: NavigationHandler) {
    suspend operator fun invoke(): Result<AimiUser> = suspendCancellableCoroutine { continuation ->
        navigationHandler.getCredentials(
            { user, _ -> if (continuation.isActive) continuation.resume(Result.success(user)) },
            { error -> if (continuation.isActive) continuation.resume(Result.failure(error)) },
        )
    }
}
