package app.experience3

import app.experience.ExperienceCategory
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [action] in the given scope. When the state's category is
 * [ExperienceCategory.STUDIO_LINK], a "studio_link" telemetry event is recorded first.
 */
class SessionCollector(
    private val repository: ExperienceViewModel,
    private val state: EmptyState,
    private val action: suspend CoroutineScope.() -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (state.category) {
            ExperienceCategory.STUDIO_LINK -> {
                // The event is recorded before action runs, so it is logged even when the action
                // later fails or is cancelled.
                repository.telemetry.recordEvent("studio_link")
            }
            else -> {}
        }
        action(scope)
    }
}
